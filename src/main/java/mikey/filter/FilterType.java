/*
 * Lists every filter and tool kind as one enum. The filter classes store it in their filterType
 * field, and LineTool checks it to choose its drawing (Eraser, Effectbrush, Polygon). The
 * constants carry no data or methods of their own. Each filter sets its own kind in its
 * constructor, as SelectionTool, LineTool, StickerProvider and CollageTool do.
 */
package mikey.filter;

/**
 * Every filter and tool the editor knows: the filters of ImageFilter.supportedTypes, the brush,
 * clip-art, shape, speech-bubble and text tools, the mapping effects, and ToolsView's tool modes.
 */
public enum FilterType
{
  /**
   * Declaration order sets ordinal() and the order of values(), with None at 0, so inserting or
   * moving a constant changes both for every constant after it.
   */
  None, FourColorGradient, BrooklynBridge1, BrooklynBridge2, BrooklynBridge3, Checkerboard,
  Circles, ClipArtBackground, ClipArt2, Clouds, CocaCola2, ColoredCircles,
  Colorize, ConicalGradient, Curls, Dots, EdgePreservingBlur, Emboss,
  Extrude, ImageFill, Fifties, Fire, FrostedGlass, GaussianBlur,
  Glass, Glow, Gradient, MCGradientColorize, Grayscale, Guns,
  Holga1, Holga2, Honeycomb, InsideOut, Invert, InvertLuminance,
  Martini, Mirror, Mondriaan, MondriaanMosaic, MotionBlur, MCGradient,
  NeonGlow, OilPainting, OpArt, Pixelate, PolarInversion, PopArtGirls,
  Posterize, Psychedelic, RadialGradient, RandomSizedDots, Rays, ReliefMap,
  RetroPopCircles1, Ripple, RotateColors, Galatea, Sachiko1, Sachiko2,
  Sand, SandsOfTime, Sepia, Sharpen, Shatter, SlidingPuzzle,
  Snow, Solarize, SpeedSkater1, SpinBlur, Stars, Stripes,
  Swirl, TechnoDots, Threshold, TimeWarp, Twist, UrbanInk,
  ValentineStripes, Vignette, WaterDrops, WovenPhoto, YesWeCan, ZoomBlur,
  Brush, Effectbrush, ColorAccent, Eraser, ToolsMagicPen, ClipArt1,
  ClipArtD3Effect, ClipArtGlowEffect, ClipArtOutline, ClipArtOutlineTool, ClipArtShadow, Shape1,
  ShapeD3Effect, ShapeGlowEffect, ShapeOutline, ShapeOutlineTool, ShapeShadow, SpeechBubble,
  SpeechBubbleOutline, SpeechBubbleShadow, Text, TextStyle, TextOutline, TextShadow,
  TextOutlineTool, TextD3Effect, TextGlowEffect, GammaCorrection, Cube, MapCube1,
  MapSphere, MapCone1, Line, Polyline, Polygon, Pencil,
  Selection, FileInsert, Sticker, Collage
}
