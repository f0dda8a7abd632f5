// Stand-in for Universal Image Loader's MD5 disk-cache file-name generator (obfuscated
// com.b.a.a.a.b.c): the served library's Md5FileNameGenerator.
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
