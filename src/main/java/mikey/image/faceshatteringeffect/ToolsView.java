package mikey.image.faceshatteringeffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mikey.color.ColorUtil;
import mikey.drawing.BitmapUtils;
import mikey.drawing.PathUtils;
import mikey.filter.FilterType;
import mikey.filter.ImageFilter;
import mikey.filter.SelectionTool;
import mikey.grid.CollageTool;
import mikey.filter.line.LineSegment;
import mikey.filter.line.LineTool;
import mikey.stroke.PolylineData;
import mikey.shapes.CalloutText;
import mikey.shapes.PathTool;
import mikey.shapes.PatternEffect;
import mikey.shapes.ShapePathFactory;
import mikey.shapes.ShapeType;
import mikey.sticker.Sticker;

public class ToolsView extends View {
	
	private int contentLeft = 0;
	private int contentTop = 0;
	private int paddingRight = 0;
	private int paddingBottom = 0;
	private int contentWidth = 0;
	private int contentHeight = 0;

	public EditState editState = null;
	public FilterType toolType = FilterType.None;
	
	private PatternEffect magicPen;
	private PathTool pathTool;
	
	private Sticker stickerTool;
	private SelectionTool selectionTool;
	private RectF selectionBounds = new RectF(0, 0, 0, 0);
	private CollageTool collageTool;
	private boolean touchMoved = false;
	
	private LineTool lineTool;
	
	private int lineDragMode = -2;           // -2=none, -1=translate, 0=start, 1=end
	private PointF lineMoveHandle;          // cached arrow position for hit test
	
	private int polyDragMode = -2;           // -3=vertex deleted, -2=none, -1=translate, 0..n=vertex index
	private PointF polyMoveHandle;            // cached arrow position for hit test
	private int polySelectedIndex = -2;      // -2=none, 0..n=index of last-selected vertex
	private PointF polyBinHandle;               // cached position of the delete-bin handle

	/**
	 * Bubble drag handle: -1=none, 0/1/2=anchor being dragged 
	 */
	private int bubbleHandle = -1;  

	// The image being edited
	private Bitmap bitmap = null;
	
	// The bitmap the effect brush paints from
	private Bitmap effectImg = null;
	private Bitmap scaledEffectBitmap = null;  
	private Rect srcRect = null;
	private Rect dstRect = null;
	private RectF imageBounds = null;
	
	public boolean showGrid = false;
	public boolean snapToGrid = false;          // Snap touches to the nearest grid point while the grid is shown
	public int gridSize = 50;
	public int gridColor = Color.BLACK;
	private final Paint gridPaint = new Paint();

	/**	
	 * Zoom in percent. Above 100% only the visible part of the bitmap is drawn into the
	 *  destination rect instead of scaling the whole bitmap.
	 */
	private float zoomPercent = 100.0f;
	private int minZoom = 25;
	private int maxZoom = 2000;
	private float scale = 1.0f;
	
	/**
	 * Will be true if zoom is > 100%
	 */
	private boolean canMoveImage = false;
	private float moveDx = 0, moveDy = 0;	// image drag offsets of the drag in progress
	private float panX = 0;
	private float panY = 0;					// accumulated image pan offsets
	
	private final Paint shadowPaint = new Paint();
	private final Paint dashPaint = new Paint();
	private final Paint checkerDarkPaint = new Paint();
	private final Paint checkerLightPaint = new Paint();
	private final Paint outlinePaint = new Paint();

	private final Paint handlePaint = new Paint();		// filled handle circle (inner dot)
	private final Paint arrowPaint = new Paint();		// filled outer ring / arrow indicator
	private final Paint binPaint = new Paint();			// delete-bin handle
	private final Paint bitmapPaint = new Paint();

	long touchDownTime = 0;
	private float itemDx = 0.0f;
    private float itemDy = 0.0f;
    private float itemOffsetX = 0.0f;
    private float itemOffsetY = 0.0f;
    
    private float pinchDistance = 0f;
    private int pathWidth = 0;
    private int pathHeight = FontRegistry.getMaxWidth();
    
	private RectF rotateHandleRect = new RectF(0, 0, 0, 0);
	private float handleRadius = 20;
	private RectF deformHandleRect = new RectF(0, 0, 0, 0);
	
	private TouchAction touchMode = TouchAction.NONE;
	private float downX[] = new float[2], downY[] = new float[2], dragEndX[] = new float[2], 
		dragEndY[] = new float[2], curX[] = new float[2], curY[] = new float[2];
    
	private ActionUpListener actionUpListener;
	private SingleTapListener singleTapListener;
	private OpenPictureListener openPictureListener;
	
	/**
	 * Accent color for selection and handle visuals.
	 */
	private int accentColor = 0xFF33B5E5;

	public ToolsView(Context context) {
		super(context);
		initPaints();
	}

	public ToolsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ToolsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	/**
	 * Multiply a dp value by the device display density. 
	 */
	private float dpToPx(float dp) {
		return getResources().getDisplayMetrics().density * dp;
	}

	private PointF nearestGridPoint(float x, float y) {

		// Grid points left of or above the view are skipped
		// Grid points are gridSize bitmap pixels apart, scaled to view pixels. The +1 includes the
		// point on the far edge.
		float scaledGridSize = gridSize * scale;
		int gridCellsH = (int)(imageBounds.width()/scaledGridSize) + 1;
		int gridCellsV = (int)(imageBounds.height()/scaledGridSize) + 1;
		int col = 0;
		float gridCol = 0;
		int row = 0;
		float gridRow = 0;
		PointF nearestPoint = new PointF(0, 0);
		float minDist = -1;
		float dist = 0;
		
		for(col = 0; col < gridCellsH; col++) {
			gridCol = col * scaledGridSize + (imageBounds.left);
			for(row = 0; row < gridCellsV; row++) {
				gridRow = row * scaledGridSize + (imageBounds.top);
				// Points left of or above the view are skipped. If every point is skipped, (0, 0)
				// is returned.
				if(gridCol < 0 || gridRow < 0) {
					continue;
				}
				
				// Find the nearest point						
				dist = ((x - gridCol) * (x - gridCol)) +
						((y - gridRow) * (y - gridRow));
				
				// Squared distances are never negative, so -1 works as "nothing found yet".
				if((dist < minDist) || (minDist == -1)) {
					minDist = dist;
					nearestPoint.x = gridCol;
					nearestPoint.y = gridRow;
				}
			}
		}

		 return nearestPoint;
	}
	
	/** Returns the handle hit-test rect centred on {@code p}. */
	private RectF handleRect(PointF p) {
		return handleRectAt(p.x, p.y);
	}

	/**
     * Draws the image being edited together with the active drawing tool's content and handles.
     * @param c The canvas passed in to onDraw()
     */
    private void drawEditContent(Canvas c) {
        // Limit the drawable area if not doing an unbounded multi-point poly/line operation.
        if (toolType != FilterType.Line && toolType != FilterType.Polyline && toolType != FilterType.Polygon) {
            c.clipRect(dstRect);
        }
        if (toolType == FilterType.Effectbrush) {
            // The effect source is built once, while effectSource is null, at the current dstRect
            // size. When booleanParams[3] is set, the edited bitmap becomes the source and
            // effectImg is what is shown.
            if (lineTool.effectSource == null) {
                if (lineTool.booleanParams[3].value) {
                    scaledEffectBitmap = Bitmap.createScaledBitmap(
                            bitmap, dstRect.width(), dstRect.height(), true);
                    lineTool.setEffectSource(bitmap, scaledEffectBitmap, dstRect.left, dstRect.top);
                } else {
                    scaledEffectBitmap = Bitmap.createScaledBitmap(
                            effectImg, dstRect.width(), dstRect.height(), true);
                    lineTool.setEffectSource(effectImg, scaledEffectBitmap, dstRect.left, dstRect.top);
                }
            }
        }

        if (toolType == FilterType.Eraser && lineTool.eraserMask == null) {
            // The eraser mask is a 4 x 4 tile of 20dp checker squares. For example, at density 2
            // the squares are 40px and the tile is 160px. A null bounds makes drawCheckerboard
            // fill the whole tile.
            float tileSize = dpToPx(20);
            scaledEffectBitmap = BitmapUtils.createBlankBitmap(
                    (int) (tileSize * 4), (int) (tileSize * 4));
            Canvas tileCanvas = new Canvas(scaledEffectBitmap);
            drawCheckerboard(tileCanvas, null, tileSize);
            lineTool.setEraserMask(scaledEffectBitmap, dstRect.left, dstRect.top);
        }

        boolean effectApplied = toolType == FilterType.Effectbrush
                && lineTool != null
                && lineTool.booleanParams[3].value;
        Bitmap sourceImage = effectApplied ? effectImg : bitmap;

        c.drawBitmap(sourceImage, srcRect, dstRect, bitmapPaint);

        if (showGrid) {
            drawGrid(c);
        }

        // At or below 100% the image origin is dstRect. When zoomed it is imageBounds, which may
        // start off-screen.
        float x = (zoomPercent <= 100) ? dstRect.left : imageBounds.left;
        float y = (zoomPercent <= 100) ? dstRect.top : imageBounds.top;
        if (toolType == FilterType.ToolsMagicPen) {
            magicPen.updateCells(x, y, scale);
            magicPen.drawPattern(c, false, scale);
        } else {
            lineTool.setOffset(x, y, scale);
            lineTool.drawStrokes(c, false, scale);

            if (lineTool.filterType == FilterType.Line) {
                LineSegment seg = lineTool.getLineSegment();
                if (seg != null) {
                    drawHandle(c, seg.startX, seg.startY);
                    drawHandle(c, seg.endX, seg.endY);
                    // Handle positions are cached while drawing. The touch handlers hit-test
                    // against the last drawn frame.
                    lineMoveHandle = lineTool.getLineMoveHandle();
                    drawArrowHandle(c, lineMoveHandle.x, lineMoveHandle.y);
                }
            } else if (lineTool.filterType == FilterType.Polyline
                    || lineTool.filterType == FilterType.Polygon) {
                PolylineData data = lineTool.polyline;
                if (data != null && data.pointCount > 0) {
                    for (int i = 0; i < data.pointCount; i++) {
                        drawHandle(c, data.points[i].x, data.points[i].y);
                    }
                    polyMoveHandle = lineTool.getPolylineMoveHandle();
                    drawArrowHandle(c, polyMoveHandle.x, polyMoveHandle.y);

                    // Draw the delete-bin handle at the right of the last-selected vertex.
                    if (polySelectedIndex >= 0) {
                        // The bin is drawn three handle radii to the right of the selected vertex.
                        float hx = data.points[polySelectedIndex].x + handleRadius * 3;
                        float hy = data.points[polySelectedIndex].y;
                        drawBinHandle(c, hx, hy);
                        // polyBinHandle is only set here. A bin tap can hit only after a frame has
                        // drawn the handle.
                        polyBinHandle = new PointF(hx, hy);
                    }
                }
            }
        }
    }
	
	/** Draws a filled resize/drag handle circle at (x, y). */
	private void drawHandle(Canvas c, float x, float y) {
		c.drawCircle(x, y, handleRadius, arrowPaint);
		c.drawCircle(x, y, handleRadius / 3f, handlePaint);
	}

	/**
	 * Draws the rotate or deform handle at radius {@code r} and {@code angle} around a centre and
	 * remembers its hit-test rect.
	 * 
	 * @param c
	 *            the canvas to draw on
	 * @param cx
	 *            x of the bounds centre
	 * @param cy
	 *            y of the bounds centre
	 * @param r
	 *            radius
	 * @param angle
	 *            handle angle in radians
	 * @param isRotate
	 *            true=rotate handle, false=deform handle
	 */
	private void drawRotateHandle(Canvas c, float cx, float cy, float r, double angle, boolean isRotate) {
		float hx = (float) (cx + r * Math.cos(angle));
		float hy = (float) (cy + r * Math.sin(angle));
		drawHandle(c, hx, hy);
		if (isRotate) {
			rotateHandleRect = handleRectAt(hx, hy);
		} else {
			deformHandleRect = handleRectAt(hx, hy);
		}
	}

	/**
	 * Draws the selection frame, rotate and deform handles around {@link #selectionBounds}.
	 * 
	 * @param c
	 *            the canvas
	 * @param rotationDegrees
	 *            frame rotation
	 */
	private void drawSelectionFrame(Canvas c, int rotationDegrees) {
		float rh = handleRadius * 2;
		float width = selectionBounds.width();
		float height = selectionBounds.height();
		float cx = selectionBounds.centerX();
		float cy = selectionBounds.centerY();
		Path p = new Path();
		if (editState.isSelecting()) {
			// Selection outline: oval or rectangle
			if (selectionTool.booleanParams[0].value) {
				p.addOval(selectionBounds, Path.Direction.CW);
			} else {
				p.addRect(selectionBounds, Path.Direction.CW);
			}
			c.drawPath(PathUtils.rotatePathAround(p, selectionBounds, rotationDegrees), shadowPaint);
			c.drawPath(p, dashPaint);
		} else {
			// Item outline; callout bubbles get no rotate handle
			p.addRect(selectionBounds, Path.Direction.CW);
			if (isBubbleMode()) {
				c.drawPath(p, outlinePaint);
			} else {
				p.moveTo(cx, selectionBounds.top);
				p.lineTo(cx, selectionBounds.top - rh);
				c.drawPath(PathUtils.rotatePathAround(p, selectionBounds, rotationDegrees), outlinePaint);
				// At rotation 0 the angle is -90°, straight up. The radius rh + height/2 puts the
				// handle at the end of the stem drawn from the top edge.
				drawRotateHandle(c, cx, cy, rh + height / 2, (rotationDegrees - 90) * Math.PI / 180, true);
			}
		}
		// The deform handle sits at a corner of the bounds
		drawRotateHandle(c, cx, cy, (float) Math.sqrt(width * width + height * height) / 2, (rotationDegrees - 180) * Math.PI / 180 - Math.atan2(height, width), false);
	}

	/**
	 * Draws the active item with its selection frame and handles and passes the item centre back
	 * to the tool.
	 * 
	 * @param c
	 *            the canvas
	 * @param w
	 *            bitmap width in pixels
	 * @param h
	 *            bitmap height in pixels
	 */
	private void drawItemOverlay(Canvas c, int w, int h) {
		// Item offset from the image centre, including the drag in progress
		float offsetX = itemOffsetX + itemDx;
		float offsetY = itemOffsetY + itemDy;
		// Position in view pixels, following the image pan
		float x = offsetX + dstRect.centerX() + panX;
		x += moveDx;
		float y = offsetY + dstRect.centerY() + panY;
		y += moveDy;

		if (toolType == FilterType.Selection) {
			selectionTool.place(x, y, scale);
			selectionBounds = selectionTool.frame;
			drawSelectionFrame(c, 0);
			// Converts the view offset back to bitmap pixels. For example, w 2000, offsetX 100 and
			// scale 0.5 give a centre x of 1100.
			selectionTool.moveCenter(new PointF(w/2 + offsetX/scale, h/2 + offsetY/scale));
		} else if (toolType == FilterType.FileInsert || toolType == FilterType.Sticker) {
			stickerTool.updateBounds(x, y, scale);
			stickerTool.draw(c, false);
			selectionBounds = stickerTool.bounds;
			drawSelectionFrame(c, stickerTool.getRotation());
			stickerTool.setCenter(new PointF(w/2 + offsetX/scale, h/2 + offsetY/scale));
		} else {
			if (toolType == FilterType.Text) {
				// Centre the text horizontally on the position
				RectF textBounds = PathUtils.getPathBounds(pathTool.getPath(0.0f, 0.0f, scale, false));
				// Text is drawn from its left edge, so the position is moved left by half the text
				// width to centre it.
				x -= textBounds.width() / 2f;
			} 
		
			if (isBubbleMode()){
				float leftLimit = (zoomPercent <= 100)?dstRect.left:imageBounds.left;
				float topLimit = (zoomPercent <= 100)?dstRect.top:imageBounds.top;
				CalloutText calloutBubble = (CalloutText)pathTool;
				
				// An anchor outside the image limits is pulled back before drawing.
				if(!calloutBubble.isAnchorInside(x, y, leftLimit, topLimit, scale)) {
					calloutBubble.clampAnchor(leftLimit, topLimit, scale);
				}
				
				calloutBubble.render(c, x, y, scale);
				calloutBubble.drawBubbleText(c, x, y, scale);
				
				selectionBounds = calloutBubble.getBounds(x, y, scale);
				// Draw the anchor handles
				if (calloutBubble.isSingleAnchor()) {
					drawHandle(c, calloutBubble.altAnchor1.x, calloutBubble.altAnchor1.y);
				} else if (calloutBubble.isDoubleAnchor()) {
					drawHandle(c, calloutBubble.altAnchor2.x, calloutBubble.altAnchor2.y);
					drawHandle(c, calloutBubble.altAnchor3.x, calloutBubble.altAnchor3.y);
				}
			} else { 
				pathTool.render(c, x, y, scale);
				pathTool.getPath(x, y, scale, false).computeBounds(selectionBounds, true);	
			}
			drawSelectionFrame(c, pathTool.getAngle());
			pathTool.setPosition(new PointF((w/2 + offsetX/scale), h/2 + offsetY/scale));
		}
	}

	/**
	 * Draws the collage layout over the view. Called from {@link #onDraw} after the collage bitmap is drawn.
	 * 
	 * @param c
	 *            the canvas
	 * @param collageImage
	 *            the collage bitmap
	 */
	private void drawCollage(Canvas c, Bitmap collageImage) {
		float x, y;
		x = (0);
		x = (float) (x) + dstRect.centerX() + panX;
		x += moveDx;
		y = (0);
		y = (float) (y) + dstRect.centerY() + panY;
		y += moveDy;
		
		int bitmapW = collageImage.getWidth();
		int bitmapH = collageImage.getHeight();
		collageTool.drawCells(c, bitmap, dstRect, true, false);
	}

	/**
	 * Draws a two-tone checkerboard pattern as a background for transparent image areas. When
	 * {@code bounds} is non-null the destination rect is filled and clipped; when it is null the
	 * full canvas clip is used.
	 * @param canvas the canvas to draw on
	 * @param bounds non-null to fill the destination rect; null fills the canvas clip bounds
	 * @param squareSize the width and height of each individual square in pixels
	 */
	private void drawCheckerboard(Canvas canvas, Rect bounds, float squareSize) {
		// The bounds argument is only checked for null. When it is non-null, dstRect is what gets
		// filled.
		Rect area = bounds != null ? dstRect : canvas.getClipBounds();
		if (bounds != null) {
			canvas.save();
			canvas.clipRect(area);
		}
		// The +1 covers partial squares at the right and bottom. The clip trims them.
		int stepsH = (int)(area.width()/squareSize) + 1;
		int stepsV = (int)(area.height()/squareSize) + 1;
		int c = 0, r = 0;

		// Fill whole area with dark background
		canvas.drawRect(area, checkerDarkPaint);

		// Draw light squares
		for (c = 0; c < stepsH; c++) {
			for (r = 0; r < stepsV; r++) {
				// The top-left square stays dark, and light squares alternate from it.
				if ((c + r) % 2 == 1) {
					float x1 = c * squareSize + area.left;
					float y1 = r * squareSize + area.top;
					canvas.drawRect(x1, y1, x1 + squareSize, y1 + squareSize, checkerLightPaint);
				}
			}
		}
		if (bounds != null) {
			canvas.restore();
		}
	}

	/** Returns the touch hit-test rect centred on (cx, cy) with a margin of handleRadius + 5. */
	private RectF handleRectAt(float cx, float cy) {
		// For example, a 16dp radius at density 2 is 32px, which gives a 74px square target.
		float back = handleRadius + 5;
		return new RectF(cx - back, cy - back, cx + back, cy + back);
	}

	@SuppressLint("NewApi")
	private void initPaints() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		float accentWidth = dpToPx(2);

		// Grid
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setAntiAlias(false);
		float densityPx = dpToPx(1);
		gridPaint.setStrokeWidth(densityPx);
		gridPaint.setColor(ColorUtil.withAlpha(128, gridColor));

		// Black base for the dashed selection frame
		shadowPaint.setStyle(Paint.Style.STROKE);
		shadowPaint.setAntiAlias(false);
		shadowPaint.setStrokeWidth(accentWidth);
		shadowPaint.setColor(Color.BLACK);

		// White dashed selection frame
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setAntiAlias(false);
		dashPaint.setStrokeWidth(accentWidth);
		dashPaint.setColor(Color.WHITE);
		dashPaint.setPathEffect(new DashPathEffect(new float[]{accentWidth*2, accentWidth*3}, 0));

		// Accent outline for item frames
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStrokeWidth(accentWidth);
		outlinePaint.setColor(ColorUtil.withAlpha(160, accentColor));

		// Checkerboard tiles drawn beneath images to show transparency
		checkerDarkPaint.setStyle(Paint.Style.FILL);
		checkerDarkPaint.setAntiAlias(false);
		checkerDarkPaint.setColor(0xFF404040);
		checkerLightPaint.setStyle(Paint.Style.FILL);
		checkerLightPaint.setAntiAlias(false);
		checkerLightPaint.setColor(0xFF606060);

		// Inner dot of the resize handle
		handlePaint.setColor(accentColor);
		handlePaint.setStyle(Paint.Style.FILL);
		handlePaint.setAntiAlias(true);

		// Translucent outer ring / arrow indicator
		arrowPaint.setColor(ColorUtil.withAlpha(160, accentColor));
		arrowPaint.setStyle(Paint.Style.FILL);
		arrowPaint.setAntiAlias(true);

		// Translucent bin icon
		binPaint.setColor(ColorUtil.withAlpha(200, accentColor));
		binPaint.setStyle(Paint.Style.FILL);
		binPaint.setAntiAlias(true);

		handleRadius = dpToPx(16);
	}

	/**
	 * Draws the grid lines across the image area at the current zoom scale.
	 */
	private void drawGrid(Canvas c) {
		float scaledGridSize = gridSize * scale;
		int gridCellsH = (int) (imageBounds.width() / scaledGridSize) + 1;
		int gridCellsV = (int)(imageBounds.height()/scaledGridSize) + 1;
		int col = 0;
		float gridCol = 0;
		int row = 0;
		float gridRow = 0;
		
		gridPaint.setColor(ColorUtil.withAlpha(128, gridColor));
		// the grid goes between 2 rows/cols
		for(col = 1; col < gridCellsH; col++) {
			gridCol = col * scaledGridSize + imageBounds.left;
			c.drawLine(gridCol, imageBounds.top, gridCol, imageBounds.bottom, gridPaint);
		}
		for(row = 1; row < gridCellsV; row++) {
			gridRow = imageBounds.top + row * scaledGridSize;
			c.drawLine(imageBounds.left, gridRow, imageBounds.right, gridRow, gridPaint);
		}
	}

	/**
	 * Draws the arrow move handle at (x, y) with a filled dot on top as the drag target.
	 */
	private void drawArrowHandle(Canvas c, float x, float y) {
		float s = handleRadius * 2;
		Path p = ShapePathFactory.createPath(ShapeType.ArrowQuad,
				x - handleRadius, y - handleRadius, s, s, false, false);
		c.drawPath(p, arrowPaint);
		c.drawCircle(x, y, handleRadius / 3f, handlePaint);
	}

	/** Draws the bin icon centred at (x, y) for vertex deletion. */
	private void drawBinHandle(Canvas c, float x, float y) {
		float r = handleRadius * 4 / 5;
		Path p = ShapePathFactory.createPath(ShapeType.Bin,
				x - r, y - r, r * 2, r * 2, false, false);
		c.drawPath(p, binPaint);
	}
	
	/** Converts a view-space point to image/bitmap pixel coordinates using current dstRect and scale. */
	private PointF toImageCoords(float viewX, float viewY) {
		// View to bitmap pixels. For example, with dstRect.left 100 and scale 0.5, viewX 300 maps
		// to x 400. Above 100% dstRect shows only srcRect, so the srcRect origin is added back.
		float x = (viewX - dstRect.left) / scale;
		float y = (viewY - dstRect.top) / scale;
		if (zoomPercent > 100.0f) {
			x += srcRect.left;
			y += srcRect.top;
		}
		return new PointF(x, y);
	}

	/**
	 * True while the edited path item is a callout bubble.
	 */
	private boolean isBubbleMode() {
		return editState.mode == ImageMode.OBJECT
				&& pathTool != null
				&& pathTool.isCallout;
	}

	/**
	 * Propagates the current bitmap dimensions to the active path/sticker tool. No-op if no bitmap
	 * is loaded.
	 */
	public void refreshBitmapSize() {
		// A path tool takes precedence. The sticker tool is only updated when no path tool is set.
		if(bitmap != null) {
			if(pathTool != null) {
				pathTool.setImageSize(bitmap.getWidth(), bitmap.getHeight());
			} else if(stickerTool != null) {
				stickerTool.onSizeChanged(bitmap.getWidth(), bitmap.getHeight());
			}
		}
	}

	/**
	 * Zooms the view in or out by {@code percent/100} relative to its current zoom and scales the
	 * item offsets by the same factor.
	 * 
	 * @param percent
	 *            percent applied to the current zoom level
	 */
	public void zoomBy(int percent) {
		float cached = zoomPercent;
		// zoomPercent is read after setScale has clamped it. The item offsets are therefore scaled
		// by the ratio actually applied, which keeps items at the same spot on the image. For
		// example, zooming 200% by 94 gives 188%, and offsets shrink by 188/200. cached is never 0
		// because the minimum zoom is 25.
		setScale(zoomPercent * percent/100);
		
		itemOffsetX = itemOffsetX * zoomPercent / cached;
		itemOffsetY = itemOffsetY * zoomPercent / cached;
	}
	
	/** Assigns the active effect/tool instance to this view. */
	public void setTool(ImageFilter baseBrush, boolean isPathTool, FilterType toolType) {
		// A null item is ignored and toolType is left unchanged.
		if(baseBrush != null) {
			this.toolType = toolType;
			
			if(this.toolType == FilterType.Collage) {
				collageTool = (CollageTool) baseBrush;
				
			} else if (isPathTool) {
				pathTool = (PathTool) baseBrush;
				
				// The path tool's imageSize needs at least one entry.
				pathWidth = pathTool.imageSize[0].getWidth();
				pathHeight = pathTool.imageSize[0].getHeight();
				
			} else if(this.toolType == FilterType.ToolsMagicPen) {
				magicPen = (PatternEffect) baseBrush;
				
			} else if (this.toolType == FilterType.FileInsert || this.toolType == FilterType.Sticker) {
				stickerTool = (Sticker) baseBrush;
				
			} else if (this.toolType == FilterType.Selection) {
				selectionTool = (SelectionTool) baseBrush;
			} else {	// line tools
				lineTool = (LineTool) baseBrush;
			}
			
			refreshBitmapSize();
			invalidate();
		}
	}

	/**
	 * Handles single-finger touch for collage mode; drags the collage cell content and notifies
	 * the open-picture listener when a cell is selected.
	 *
	 * @param event the motion event
	 * @param action the masked {@link MotionEvent} action
	 * @param x view-space x coordinate of the touch
	 * @param y view-space y coordinate of the touch
	 * @return true if the event was consumed
	 */
	public boolean onSingleTouch(MotionEvent event, int action, float x, float y) {
		boolean retVal = true;
		switch(action) { 
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touchMode = TouchAction.NONE;
			// A down outside the image leaves touchMode NONE, so the following moves are ignored.
			if(dstRect.contains((int)x, (int)y)) {
				curX[0] = downX[0] = x;
				curY[0] = downY[0] = y;
				collageTool.selectCell(dstRect, x, y);
				if(openPictureListener != null && collageTool.selectedCell >= 0) { 
					openPictureListener.onOpenPicture();
				}

				touchMode = TouchAction.MOVE;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			if(touchMode == TouchAction.MOVE) {
				collageTool.endMove();
			}
			
			curX[0] = downX[0] = 0;
			curY[0] = downY[0] = 0;
			touchMode = TouchAction.NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TouchAction.MOVE) {
				curX[0] = x;
				curY[0] = y;
				// The offset passed is the total since the down event, not a per-event delta,
				// because downX is not updated during the move.
				collageTool.moveBy( curX[0] - downX[0], curY[0] - downY[0]);

				touchMoved = true;
				invalidate();
			}
			break;
		default:
			retVal = super.onTouchEvent(event);
		}
		
		return retVal;
	}
	
	/**
	 * Handles single-finger drawing input on the edit image.
	 * <p>
	 * Line: the ends and the arrow handle are draggable; dragging elsewhere draws a new line.
	 * Polyline/Polygon: dragging a vertex moves it, the arrow handle moves the whole shape, a tap
	 * on empty space inserts or appends a vertex and the delete-bin handle removes the selected vertex.
	 *
	 * @param event the motion event
	 * @param action the masked {@link MotionEvent} action
	 * @param x view-space x, snapped to the grid when snapping is on
	 * @param y view-space y, snapped to the grid when snapping is on
	 * @param rawX unsnapped view-space x used for handle hit tests
	 * @param rawY unsnapped view-space y used for handle hit tests
	 * @return true if the event was consumed
	 */
	public boolean onLineTouch(MotionEvent event, int action, float x, float y, float rawX, float rawY) {
		boolean result = true;

		switch(action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			curX[0] = downX[0] = dragEndX[0] = x;
			curY[0] = downY[0] = dragEndY[0] = y;

			if (toolType == FilterType.ToolsMagicPen) {
				magicPen.addCell();
				magicPen.placeCell(toImageCoords(x, y));
			} else if (toolType == FilterType.Effectbrush || toolType == FilterType.Eraser
					|| toolType == FilterType.Pencil) {
				lineTool.startStroke();
				lineTool.addPoint(toImageCoords(x, y));
			} else if (toolType == FilterType.Line) {
				lineDragMode = -2;
				// The arrow handle is tested before the line ends, so it wins where they overlap.
				// A touch on no handle clears the line and starts a new one.
				if (lineMoveHandle != null && handleRect(lineMoveHandle).contains(rawX, rawY)) {
					lineDragMode = -1;
				} else {
					LineSegment seg = lineTool.getLineSegment();
					if (seg != null) {
						if (handleRectAt(seg.startX, seg.startY).contains(rawX, rawY)) {
							lineDragMode = 0;
						} else if (handleRectAt(seg.endX, seg.endY).contains(rawX, rawY)) {
							lineDragMode = 1;
						}
					}
					if (lineDragMode == -2) {
						lineTool.resetLine();
					}
				}
			} else if (toolType == FilterType.Polyline || toolType == FilterType.Polygon) {
				// 1. Highlighted delete handle takes priority - one tap deletes.
				if (polySelectedIndex >= 0 && polyBinHandle != null
						&& handleRect(polyBinHandle).contains(rawX, rawY)) {
					// A bin tap deletes the vertex and sets -3, so moves until the finger lifts do
					// nothing. The break skips the selection update below.
					lineTool.removeVertex(polySelectedIndex);
					polySelectedIndex = -2;
					polyDragMode = -3;
					polyBinHandle = null;
					invalidate();
					break;
				}

				polyDragMode = -2;

				// 2. Arrow handle drags the whole shape.
				if (polyMoveHandle != null && handleRect(polyMoveHandle).contains(rawX, rawY)) {
					polyDragMode = -1;

					// 3. Vertex handle drags that vertex.
				} else {
					PolylineData data = lineTool.polyline;
					if (data != null && data.pointCount > 0) {
						for (int i = 0; i < data.pointCount; i++) {
							if (handleRect(data.points[i]).contains(rawX, rawY)) {
								polyDragMode = i;
								break;
							}
						}
					}
				}

				// A tap away from all handles inserts between existing vertices when at least two
				// exist. If findInsertIndex gives -1, or there is only one point, the point is
				// appended instead.
				if (polyDragMode == -2) {
					PointF ip = toImageCoords(x, y);
					if (lineTool.polyline.pointCount > 1) {
						int insertIndex = lineTool.findInsertIndex(ip);
						if (insertIndex != -1) {
							lineTool.insertVertex(ip, insertIndex);
							polyDragMode = insertIndex;
						}
					}

					if (polyDragMode == -2) {
						// The first tap adds the vertex twice, as an anchor plus a second point.
						// Later moves with polyDragMode -2 drag that second point through
						// dragLastVertex.
						lineTool.addVertex(ip);
						if (lineTool.polyline.pointCount == 1) {
							// First vertex of a new shape - the anchor plus a draggable endpoint.
							lineTool.addVertex(ip);
						}
					}
				}

				// The dragged or inserted vertex becomes the selected one. Otherwise the last
				// vertex is selected, so the bin handle follows the newest point.
				polySelectedIndex = (polyDragMode >= 0) ? polyDragMode : lineTool.polyline.pointCount - 1;
			}

			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting the finger ends every drag mode, so the next down must hit-test the handles
			// again.
			curX[0] = dragEndX[0] = downX[0] = 0;
			curY[0] = dragEndY[0] = downY[0] = 0;
			polyDragMode = -2;
			lineDragMode = -2;
			if (actionUpListener != null) {
				actionUpListener.onActionUp();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			curX[0] = dragEndX[0] = x;
			curY[0] = dragEndY[0] = y;

			if (toolType == FilterType.ToolsMagicPen) {
				magicPen.placeCell(toImageCoords(x, y));

			} else if (toolType == FilterType.Effectbrush || toolType == FilterType.Eraser
					|| toolType == FilterType.Pencil) {
				lineTool.addPoint(toImageCoords(x, y));

			} else if (toolType == FilterType.Line) {
				// Translation is incremental. The down point is reset after each move, so each
				// call gets only the delta since the last event, in bitmap pixels.
				if (lineDragMode == -1) {
					lineTool.moveLine((curX[0] - downX[0]) / scale,
							   (curY[0] - downY[0]) / scale);
					downX[0] = curX[0];
					downY[0] = curY[0];
				} else if (lineDragMode != -2) {
					// Drag one end of the line
					lineTool.moveLineEnd(toImageCoords(x, y), lineDragMode);
				} else {
					// Draw the line shape in drag direction
					lineTool.setLine(toImageCoords(downX[0], downY[0]),
							   toImageCoords(dragEndX[0], dragEndY[0]));
				}

			} else if (toolType == FilterType.Polyline || toolType == FilterType.Polygon) {
				if (polyDragMode == -1) {
					lineTool.movePolyline((curX[0] - downX[0]) / scale,
							(curY[0] - downY[0]) / scale);
					downX[0] = curX[0];
					downY[0] = curY[0];
				} else if (polyDragMode >= 0) {
					lineTool.moveVertex(toImageCoords(x, y), polyDragMode);
				} else if (polyDragMode != -3) {
					lineTool.dragLastVertex(toImageCoords(x, y));
				}
			}

			invalidate();
			break;

		default:
			result = super.onTouchEvent(event);
			break;
		}
		return result;
	}
	
	/**
	 * Handles input of up to two fingers for item and view modes: item move, deform and rotate,
	 * callout anchor drags, image pan and pinch zoom.
	 *
	 * @param event the motion event
	 * @param action the masked {@link MotionEvent} action
	 * @param pointerIndex which pointer (0 or 1) triggered the current sub-event
	 * @param x view-space x of the pointer, snapped to the grid when snapping is on
	 * @param y view-space y of the pointer, snapped to the grid when snapping is on
	 * @param rawX unsnapped view-space x used for handle hit tests
	 * @param rawY unsnapped view-space y used for handle hit tests
	 * @return true if the event was consumed
	 */
	public boolean onMultiTouch(MotionEvent event, int action, int pointerIndex, float x, float y, float rawX, float rawY) {
		boolean result;
		
		// Only the downs of the item modes take the second branch. Moves and releases of every mode
		// are handled here: they drive and fold the item drags that those downs start.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN || editState.mode != ImageMode.OBJECT && editState.mode != ImageMode.INSERTED_IMAGE
				&& !editState.isSelecting())  {
			boolean isStickerTool = (toolType == FilterType.FileInsert || toolType == FilterType.Sticker);
			boolean isSelectionTool = (toolType == FilterType.Selection);

			switch(action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				// Recorded on every down. The release checks it against 150 ms.
				touchDownTime = System.currentTimeMillis();
				curX[pointerIndex] = downX[pointerIndex] = x;
				curY[pointerIndex] = downY[pointerIndex] = y;
				if(pointerIndex == 0) {
				    bubbleHandle = -1;
				    if(isBubbleMode()) {
				        CalloutText bubble = (CalloutText) pathTool;
				        if(bubble.isSingleAnchor()) {
				            if(handleRect(bubble.altAnchor1).contains(rawX, rawY)) {
				                bubbleHandle = 0;
				            }
				        } else if(bubble.isDoubleAnchor()) {
				            if(!handleRect(bubble.altAnchor2).contains(rawX, rawY)) {
				                if (handleRect(bubble.altAnchor3).contains(rawX, rawY)) {
				                    bubbleHandle = 2;
				                }
				            } else {
				                bubbleHandle = 1;
				            }
				        }
				    }
				    if(bubbleHandle >= 0) {
				        touchMode = TouchAction.MOVEBUBBLE;
				    } else {
                        touchMode = TouchAction.POINTER_DOWN;
                        if(canMoveImage && dstRect.contains((int)rawX, (int)rawY)) {
                            touchMode = TouchAction.MOVEIMAGE;
                        } 
				    }
				} else if (pointerIndex == 1) {
					if (touchMode == TouchAction.MOVE && touchMode != TouchAction.ROTATE) {
						if (touchMode == TouchAction.MOVEIMAGE) {
							panX += moveDx;
							panY += moveDy;
							moveDy = 0;
							moveDx = 0;
						}
					} else {
						// Fold the live item drag into the stored offset before the pinch starts,
						// so the item does not jump when the drag deltas are reused.
						itemOffsetX += itemDx;
						itemOffsetY += itemDy;
						itemDy = 0;
						itemDx = 0;
					}
					touchMode = TouchAction.SCALE;
					float dx = downX[1] - downX[0];
					float dy = downY[1] - downY[0];
					// Squared distance. It is only ever compared with other squared distances, so
					// no square root is needed.
					pinchDistance = dx * dx + dy * dy;
				} else {
					touchMode = TouchAction.NONE;
				}
				result = true;
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP: {
                boolean singleTap = !(touchMode == TouchAction.MOVEIMAGE && touchMode != TouchAction.POINTER_DOWN);
                if (singleTap) {
                    singleTap = System.currentTimeMillis() - touchDownTime < 150;
                }
                // Only a tap on the picture, below the top 40dp, counts.
                if (singleTap && !(y > dpToPx(40) && dstRect.contains((int)x, (int)y))) {
                    singleTap = false;
                }
                if(singleTap && singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
				// On release, fold the live rotate and move deltas into the stored offsets and
				// clear the touch state. The next gesture starts from zero deltas.
				itemOffsetX += itemDx;
				itemOffsetY += itemDy;
				itemDy = itemDx = 0;
				
				panX += moveDx;
				panY += moveDy;
				moveDy = moveDx = 0;
				
				downX[0] = downX[1] = 0;
				downY[0] = downY[1] = 0;
				curX[0] = curX[1] = 0;
				curY[0] = curY[1] = 0;
				
				bubbleHandle = -1;
				touchMode = TouchAction.NONE;
				result = true;
				break;
			}
			case MotionEvent.ACTION_MOVE:
				curX[pointerIndex] = x;
				curY[pointerIndex] = y;

				if(touchMode == TouchAction.MOVEBUBBLE && pointerIndex == 0) {
				    CalloutText bubble = (CalloutText) pathTool;
				    bubble.setAnchor(toImageCoords(x, y), bubbleHandle);
				    invalidate();
				} else if(touchMode == TouchAction.MOVE && pointerIndex == 0) {
					itemDx = curX[0] - downX[0];
					itemDy = curY[0] - downY[0];
					invalidate();
				} else if(touchMode == TouchAction.MOVEIMAGE && pointerIndex == 0) {
	                moveDx = curX[0] - downX[0];
	                moveDy = curY[0] - downY[0];
	                invalidate();
				} else if (touchMode == TouchAction.DEFORM && pointerIndex == 0) {
					// Resize from the distance to the selection centre along the item's angle
					float dfX = curX[0] - selectionBounds.centerX();
					float dfY = curY[0] - selectionBounds.centerY();
					// A finger at a corner is half the diagonal from the centre, so the distance
					// is doubled to get the full size. That size is then projected onto the item's
					// rotated axes. For example, an unrotated item with the finger 150 right of
					// and 100 below the centre gets newW 300 and newH 200.
					double dist = 2 * Math.sqrt(dfX * dfX + dfY * dfY);
					int rotation = isStickerTool ? stickerTool.getRotation() : (isSelectionTool ? 0 : pathTool.getAngle());
					double angle = (rotation) * Math.PI / 180 - Math.atan2(dfY, dfX);
					double newW = Math.abs(Math.cos(angle) * dist);
					double newH = Math.abs(Math.sin(angle) * dist);
					if(isStickerTool) {
						stickerTool.animate(newW / selectionBounds.width(), newH / selectionBounds.height());
					} else if (isSelectionTool) {
						selectionTool.scaleBy(newW / selectionBounds.width(), newH / selectionBounds.height());
					} else {
						if (toolType == FilterType.Text) {
							// Text keeps its aspect ratio and changes its size
							pathTool.setTextSize((int)(pathTool.getTextSize() * newW / selectionBounds.width()));
						} else {
							pathTool.stretch(newW / selectionBounds.width(), newH / selectionBounds.height());
						}
					}
					invalidate();
				} else if (touchMode == TouchAction.ROTATE && pointerIndex == 0) {
					// Rotate to the finger's angle around the selection centre
					double rad = Math.atan2(curY[0] - selectionBounds.centerY(), curX[0] - selectionBounds.centerX());
					// atan2 is 0 along +x. Adding 90 makes a finger straight above the centre read
					// as 0°. The sum ranges -90..270, so negatives are wrapped. For example, a
					// finger up and to the left gives -135 + 90 = -45, which becomes 315.
					int degrees = (int) (rad * 180 / Math.PI + 90);
					if (degrees < 0) {
						degrees += 360;
					} else if (degrees > 360) {
						degrees -= 360;
					}
					
					// snap to ±5° of 0°,90°,180°,270°
					if (degrees > 355 || degrees < 5) {
						degrees = 0;
					} else if (degrees > 85 && degrees < 95) {
						degrees = 90;
					} else if (degrees > 175 && degrees < 185) {
						degrees = 180;
					} else if (degrees > 265 && degrees < 275) {
						degrees = 270;
					}
					
					if (isStickerTool) {
						stickerTool.setRotation(degrees);
					} else if (!isSelectionTool) {
						pathTool.setAngle(degrees);
					}
					invalidate();
				} else if (touchMode == TouchAction.SCALE) {
					// Zoom in or out as the fingers move apart or together
					float dx = (curX[1] - curX[0]);
					float dy = (curY[1] - curY[0]);
					
					float newDist = dx * dx + dy * dy;
					if (newDist != pinchDistance) {
						zoomBy(newDist >= pinchDistance ? 106 : 94);
						pinchDistance = newDist;
						invalidate();
					}
				}
				result = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				result = super.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_OUTSIDE:
				result = super.onTouchEvent(event);
				break;
			default:
				result = super.onTouchEvent(event);
			}
		} else {	
				
			switch(action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				touchDownTime = System.currentTimeMillis();
				curX[pointerIndex] = downX[pointerIndex] = x;
				curY[pointerIndex] = downY[pointerIndex] = y;
				if(pointerIndex == 0) {
                    bubbleHandle = -1;
                    if(isBubbleMode()) {
                        CalloutText bubble = (CalloutText) pathTool;
                        if(bubble.isSingleAnchor()) {
                            if(handleRect(bubble.altAnchor1).contains(rawX, rawY)) {
                                bubbleHandle = 0;
                            }
                        } else if(bubble.isDoubleAnchor()) {
                            if(!handleRect(bubble.altAnchor2).contains(rawX, rawY)) {
                                if (handleRect(bubble.altAnchor3).contains(rawX, rawY)) {
                                    bubbleHandle = 2;
                                }
                            } else {
                                bubbleHandle = 1;
                            }
                        }
                    }
                    if(bubbleHandle < 0) {
                        touchMode = TouchAction.POINTER_DOWN;
                        if(deformHandleRect.contains(rawX, rawY)) {
                            touchMode = TouchAction.DEFORM;
                        } else if(!editState.isSelecting() && rotateHandleRect.contains(rawX, rawY)) {
                            touchMode = TouchAction.ROTATE;
                        } else if(selectionBounds.contains(rawX, rawY)) {
                            touchMode = TouchAction.MOVE;
                        } else if(canMoveImage && dstRect.contains((int)rawX, (int)rawY)) {
                            touchMode = TouchAction.MOVEIMAGE;
                        } 
                        break;
                    }
                    touchMode = TouchAction.MOVEBUBBLE;
                } else if (pointerIndex != 1) {
                    touchMode = TouchAction.NONE;
                } else {
                    if(touchMode != TouchAction.MOVE) {
                        break;
                    }
					itemOffsetX += itemDx;
					itemOffsetY += itemDy;
					itemDy = itemDx = 0;
					
					touchMode = TouchAction.SCALE;
					float dx = downX[1] - downX[0];
					float dy = downY[1] - downY[0];
					pinchDistance = dx * dx + dy * dy;
				}
				return true;
			
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP: {
				boolean singleTap = !(touchMode == TouchAction.MOVEIMAGE && touchMode != TouchAction.POINTER_DOWN);
		    	if(touchMode == TouchAction.MOVEIMAGE) {
		    		if (singleTap) {
		    			System.currentTimeMillis();
		    		}
		    		if (singleTap) {
		    			if (y > dpToPx(40) && dstRect.contains((int)x, (int)y)) {
		    			}
		    			break;
		    		}
		    		if (singleTapListener != null) singleTapListener.onSingleTap();
		    		itemOffsetX += itemDx;
					itemOffsetY += itemDy;
					itemDy = itemDx = 0;
		    		
					panX += moveDx;
					panY += moveDy;
					moveDy = moveDx = 0;
		    		
					downX[0] = downX[1] = 0;
					downY[0] = downY[1] = 0;
					curX[0] = curX[1] = 0;
					curY[0] = curY[1] = 0;
					bubbleHandle = -1;
					touchMode = TouchAction.NONE;
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				curX[pointerIndex] = x;
				curY[pointerIndex] = y;
				

				if (touchMode == TouchAction.SCALE) {
					// Zoom in or out as the fingers move apart or together
					float dx = (curX[1] - curX[0]);
					float dy = (curY[1] - curY[0]);
					
					float newDist = dx * dx + dy * dy;
					if (newDist != pinchDistance) {
						zoomBy(newDist >= pinchDistance ? 106 : 94);
						pinchDistance = newDist;
						invalidate();
					}
				}
				return true;
			}
			case MotionEvent.ACTION_CANCEL:
				return super.onTouchEvent(event);
			case MotionEvent.ACTION_OUTSIDE:
				return super.onTouchEvent(event);
			default:
				return super.onTouchEvent(event);
			}
			result = true;
		}
		
		return result;
	}

	/** Returns the live bitmap being edited, or null if not set. */
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	/** Returns the 'effect' bitmap used by the effect brush tool. */
	public Bitmap getEffectImg() {
		return effectImg;
	}
	
	/** Returns the {@link LineTool} instance. */
	public LineTool getLineTool() {
		return lineTool;
	}
	
	/** Returns the {@link PatternEffect} tool instance. */
	public PatternEffect getMagicPen() {
		return magicPen;
	}
	
	/** Returns the active path tool. */
	public PathTool getPathTool() {
		return pathTool;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The content area is measured again on the next draw.
		contentWidth = 0;
	}

	/**
	 * Draws the image, collage or edit content for the current mode.
	 */
	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		if (editState == null) {
			return;
		}
		int w = 0, h = 0;
		
		// The content area inside the padding is measured on the first draw after each resize
		if (contentWidth == 0) {
			
			contentLeft = getPaddingLeft();
			contentTop = getPaddingTop();
			paddingRight = getPaddingRight();
			paddingBottom = getPaddingBottom();
			
			contentWidth = (getWidth() - contentLeft - paddingRight);
			contentHeight = (getHeight() - contentTop - paddingBottom);
		}
		
		Bitmap shownBitmap = 
				editState.mode == ImageMode.COLLAGE ? collageTool.getCollageBitmap() :
					bitmap;
		if(shownBitmap != null) {
			w = shownBitmap.getWidth(); h = shownBitmap.getHeight();
			// srcRect is reset to the whole image on each draw and narrowed below when zoomed.
			srcRect = new Rect(0, 0, w, h);

			dstRect = BitmapUtils.computeFitRectForBitmap(shownBitmap, contentLeft, contentTop, contentWidth, contentHeight, true);
			
			// Collage and the effect/colour-accent tools always show the whole image
			if (editState.mode == ImageMode.COLLAGE) {
				zoomPercent = 100;
			} else if ((editState.mode == ImageMode.EDIT_IMAGE || 
					editState.mode == ImageMode.EDIT_INSERTED_IMAGE)) {
				
				if (toolType == FilterType.Effectbrush || 
						toolType == FilterType.ColorAccent) {
					zoomPercent = 100;	
				}
			} 
			
			// Full zoomed size of the image and the part of it that fits in the view
			int effectiveWidth = 0;
			int effectiveHeight = 0;
			int visibleWidth = 0;
			int visibleHeight = 0;
			
			// Scale is view pixels per bitmap pixel. For example, a 2000-pixel-wide bitmap fitted
			// into a 1000-pixel dstRect gives 0.5.
			if (zoomPercent == 100) {
				// Scale is aspect preserving always so width and height compare the same
				scale = (float)dstRect.width() / w;
			} else {
				// At 200% the fitted 1000-pixel width grows to 2000. Only the part up to the
				// content size is drawn, and the scale becomes 2000 / w.
				effectiveWidth = (int)(dstRect.width()*zoomPercent/100);
				effectiveHeight = (int)(dstRect.height()*zoomPercent/100);
				
				visibleWidth = Math.min(contentWidth, effectiveWidth);
				visibleHeight = Math.min(contentHeight, effectiveHeight);

				// dstRect now covers only the visible part of the zoomed image, and srcRect below
				// selects the matching bitmap region.
				dstRect = BitmapUtils.computeFitRect(visibleWidth, visibleHeight, contentLeft, contentTop, contentWidth, contentHeight, false);
				scale = (float)effectiveWidth / w;
			}
			
			if (zoomPercent <= 100) {
				canMoveImage = false;
				imageBounds = new RectF(dstRect);
			} else {
				canMoveImage = true;
				
				// Panning is limited to the edges of the zoomed image
				float safetyX = Math.max(0, (effectiveWidth-visibleWidth)/2);
				if (safetyX == 0) {
					moveDx = 0;
					panX = 0;
				} else {
					// The clamp has two cases. With no drag in progress the stored pan is clamped.
					// During a drag only the live delta is cut back, so that panX + moveDx lands
					// exactly on the edge and the later fold of moveDx into panX stays in range.
					if (panX + moveDx < -safetyX) {
						// two cases - still dragging the user's finger or not
						if (moveDx == 0) {
							panX = -safetyX;
						} else {
							moveDx = -safetyX - panX;
						}
					} else if (panX + moveDx > safetyX) {
						// two cases - still dragging the user's finger or not
						if (moveDx == 0) {
							panX = safetyX;
						} else {
							moveDx = safetyX - panX;
						}
					}
				}
			
				float safetyY = Math.max(0, (effectiveHeight-visibleHeight)/2);
				if (safetyY == 0) {
					moveDy = 0;
					panY = 0;
				} else {
					if (panY + moveDy < -safetyY) {
						// two cases - still dragging the user's finger or not
						if (moveDy == 0) {
							panY = -safetyY;
						} else {
							moveDy = -safetyY - panY;
						}
					} else if (panY + moveDy > safetyY) {
						// two cases - still dragging the user's finger or not
						if (moveDy == 0) {
							panY = safetyY;
						} else {
							moveDy = safetyY - panY;
						}
					}
				}
				
				// Bounds of the whole zoomed image in view coordinates
				float x = ((contentWidth - effectiveWidth)/2) + (panX + moveDx);
				float y = ((contentHeight - effectiveHeight)/2) + (panY + moveDy);
				
				imageBounds = new RectF(x, y, x + effectiveWidth, y + effectiveHeight);
			    
			    // Size of the visible part in bitmap pixels
				float sourceWidth = visibleWidth/scale;
				float sourceHeight = visibleHeight/scale;
                    
			    // Offset the source x from the centre by the pan and keep it within bounds
                float srcX = (w - sourceWidth)/2;
                if (safetyX > 0) {
					srcX -= (panX + moveDx)/scale;
                }
                // Keep the window inside the bitmap: srcX is held in 0..w - sourceWidth, so the
                // source rect never reaches past the right edge.
                srcX = srcX > 0? srcX : 0;
                srcX = (srcX + sourceWidth) > w ? (w - sourceWidth) : srcX;
                
                // Offset the source y from the centre by the pan and keep it within bounds
                float srcY = (h - sourceHeight)/2;
                if (safetyY > 0) {
					srcY -= (panY + moveDy)/scale;
                }
                srcY = srcY > 0? srcY : 0;
                srcY = (srcY + sourceHeight) > h ? (h - sourceHeight) : srcY;
			    
			    srcRect = new Rect((int)srcX, (int)srcY, (int)(srcX + sourceWidth), (int)(srcY + sourceHeight));
			}	
			bitmapPaint.setFilterBitmap(true);
			
			// Provide a checked background matching the dst rect for image/drawing
			drawCheckerboard(c, dstRect, dpToPx(20));
			
			if(editState.mode == ImageMode.COLLAGE) {
				c.drawBitmap(shownBitmap, srcRect, dstRect, bitmapPaint);
				drawCollage(c, shownBitmap);
			} else if(editState.mode == ImageMode.EDIT_IMAGE || editState.mode == ImageMode.EDIT_INSERTED_IMAGE) { 
				drawEditContent(c);
			} else {
				c.drawBitmap(shownBitmap, srcRect, dstRect, bitmapPaint);
				if (showGrid) {
					drawGrid(c);
				}
				if(editState.mode == ImageMode.OBJECT ||
						editState.mode == ImageMode.INSERTED_IMAGE || editState.isSelecting()) {
					drawItemOverlay(c, w, h);
				}
			}
		}
	}
	
	/**
	 * Dispatches touch events to the colour picker, the collage handler, the drawing handler or
	 * the item/view handler depending on the current mode.
	 *
	 * @param event the motion event
	 * @return true if the event was consumed
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		int index = event.getActionIndex();
		boolean result;
		
		// Only the first two pointers are handled
		if(index > 1) {
			result = super.onTouchEvent(event);
		} else {
			float touchX = event.getX(index);
			float touchY = event.getY(index);

			// pickedColor stays 0 for touches outside the bitmap. Every event of the gesture reads
			// a colour and notifies the tap listener.
			if(editState.pickerIndex != -1) {
				// Colour picker: read the colour of the touched pixel
				editState.pickedColor = 0;
				if (bitmap != null) {
					PointF imgPt = toImageCoords(touchX, touchY);
					int ix = (int)imgPt.x;
					int iy = (int)imgPt.y;
					if (ix >= 0 && iy >= 0 && ix < bitmap.getWidth() && iy < bitmap.getHeight()) {
						editState.pickedColor = bitmap.getPixel(ix, iy);
					}
				}
				if(singleTapListener != null) {
					singleTapListener.onSingleTap();
				}
			} else {
				PointF touchPoint = new PointF(touchX, touchY);
				
				// Snapping needs both the grid and the indicator turned on. Handle hit tests still
				// use the raw point.
				if (showGrid && snapToGrid) {
					// Snap the touch to the nearest grid point
					touchPoint = nearestGridPoint(touchX, touchY);
				}
				
				// In collage and edit modes only the first pointer is routed. Other pointers go to
				// the View default.
				if (editState.mode == ImageMode.COLLAGE) {
					if (index == 0) {
						return onSingleTouch(event, action, touchX, touchY);
					}
				} else if(editState.mode == ImageMode.EDIT_IMAGE || editState.mode == ImageMode.EDIT_INSERTED_IMAGE) { 
					if(index == 0) {
						return onLineTouch(event, action, touchPoint.x, touchPoint.y, touchX, touchY);
					}
				} else {
					// A move reports every finger with action index 0, so the second finger's
					// position is read here for the pinch.
					if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
						curX[1] = event.getX(1);
						curY[1] = event.getY(1);
					}
					return onMultiTouch(event, action, index, touchPoint.x, touchPoint.y, touchX, touchY);	
				}
			}
			result = super.onTouchEvent(event);
		}
		
		return result;
	}
	
	/**
	 * Sets the listener called when a drawing gesture ends.
	 * 
	 * @param listener
	 *            the callback to notify, or {@code null}
	 */
	public void setActionUpListener(ActionUpListener listener) {
		this.actionUpListener = listener;
	}

	/**
	 * Sets the source bitmap to edit, resets the source rectangle and passes the new size to the active tool.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// bitmap must be non-null here, or this line throws.
		srcRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
		refreshBitmapSize();
		invalidate();
	}

	/** Assigns the 'effect' bitmap used as the source for the effect brush tool. Old bitmaps are recycled. */
	public void setEffectImg(Bitmap img) {
		// A null image is ignored. Otherwise the previous effect bitmaps are recycled before being
		// replaced and must not be used afterwards.
		if (img != null) {
			BitmapUtils.recycleBitmap(effectImg);
			BitmapUtils.recycleBitmap(scaledEffectBitmap);
			effectImg = img;
		}
	}

	/** Activates a filter for editing, forwarding to {@link #setTool}. */
	public void setFilter(ImageFilter filter) {
		// isPathTool is passed as false, so path tools cannot be activated through this method.
		setTool(filter, false, filter.filterType);
	}
	
	/**
	 * Sets the listener called when the user selects a collage cell.
	 * 
	 * @param listener
	 *            the callback to notify, or {@code null}
	 */
	public void setOpenPictureListener(OpenPictureListener listener) {
		this.openPictureListener = listener;
	}
	
	/** Sets the current zoom percent, clamped to {@code minZoom}..{@code maxZoom}. */
	public void setScale(float percent) {
		// For example, a request of 3000 becomes 2000 and a request of 10 becomes 25.
		this.zoomPercent = Math.max(minZoom, Math.min(maxZoom, percent));

	}
	
	/**
	 * Sets the listener called on a single tap and after a colour pick.
	 * 
	 * @param listener
	 *            the callback to notify, or {@code null}
	 */
	public void setSingleTapListener(SingleTapListener listener) {
		this.singleTapListener = listener;
	}
}
