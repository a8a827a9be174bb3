/*
 * Inflates the sticker layout into this view and wires five handlers that all edit one shared
 * LayoutParams object and the view's rotation. A touch on the body calls
 * PCPE_ACT_NAMEART_2.clearStickerFocus, shows this sticker's controls, reports the image id to the
 * listener, then drags by margins. The resize and rotate handles record a start state on
 * ACTION_DOWN and compute every ACTION_MOVE from it, so a move without its own down works from
 * stale values. The int fields are shared scratch whose meaning depends on which handler's
 * ACTION_DOWN wrote them last.
 */
package com.velsavel.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import name.art.with.photos.com.pcpe.PCPE_ACT_NAMEART_2;
import name.art.with.photos.com.pcpe.R;

/**
 * Sticker on a RelativeLayout parent with drag, resize, rotate, flip and close controls. All
 * positioning goes through leftMargin and topMargin.
 */
public final class ColorStickerView extends RelativeLayout {

	/**
	 * Only compared with "text", ignoring case; that decides the boolean passed to
	 * onStickerTouched.
	 */
	private String stickerType;
	private Context context;
	private Bitmap bitmap;
	/**
	 * The one params object that every handler mutates; resize and rotate reload it from root on
	 * each event, so it always matches what the view is laid out with.
	 */
	private RelativeLayout.LayoutParams layoutParams;
	private EditorListener listener;
	private ImageView stickerImage;
	 public LayoutInflater inflater;
	 ImageView flipButton, rotateButton, resizeButton, closeButton, borderView;
	private RelativeLayout root, parentLayout;
	/**
	 * Body drag stores finger-to-corner offsets here, resize stores the raw press point, and
	 * rotate stores the press point relative to the centre.
	 */
	private int dragOffsetX, dragOffsetY, startWidth, startHeight,
  startLeftMargin, startTopMargin, centerX, centerY;
	String stickerTag;
	float startRotation, scale = 1;
	/**
	 * When true, drag, resize, rotate, flip and close do nothing, but a touch still shows the
	 * controls and notifies the listener.
	 */
	private boolean locked = false;
	
	@SuppressLint("ClickableViewAccessibility")
	public ColorStickerView(final Context context, final EditorListener listener, final Bitmap bitmap, String stickerType, String stickerTag) {
		super(context);
		this.stickerTag = stickerTag;
		this.listener = listener;
		this.bitmap = bitmap;
		this.stickerType = stickerType;
		this.context = context;
		// Inside the anonymous listeners "this" is the listener, so the handlers reach the sticker
		// through root.
		this.root = this;
		dragOffsetX = dragOffsetY = centerX = centerY = 0;
		
	    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the layout's children are added straight into this view, which
		// is why findViewById below finds them.
		inflater.inflate(R.layout.view_sticker, this,true);
	
		flipButton = findViewById(R.id.stickerViewImgFlip);
		rotateButton = findViewById(R.id.stickerViewImgRotate);
		resizeButton = findViewById(R.id.stickerViewImgResize);
		borderView = findViewById(R.id.stickerViewImg1);
		closeButton = findViewById(R.id.stickerViewImgClose);
		
		// Starts at 312x312 px. Resize keeps each side above 150.
		layoutParams = new RelativeLayout.LayoutParams(312, 312);
		 root.setLayoutParams(layoutParams);
		stickerImage = findViewById(R.id.stickerViewImg2);
		
		stickerImage.setImageBitmap(this.bitmap);
		
		// A distinct id per sticker image, used by the listener callback and the flip lookup.
		ColorResources.stickerIdCounter++;
		stickerImage.setId(ColorResources.stickerIdCounter);

		this.setOnTouchListener(new OnTouchListener() {

			final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					return false;
				}
			});

			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

				// Runs before this sticker's controls are made visible, so they end up shown
				// whatever it hides.
				PCPE_ACT_NAMEART_2.clearStickerFocus();
				flipButton.setVisibility(View.VISIBLE);
				rotateButton.setVisibility(View.VISIBLE);
				resizeButton.setVisibility(View.VISIBLE);
				borderView.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.VISIBLE);
				
				// The report happens on every event of the gesture, moves included, not just the
				// first touch; text stickers report false and every other type reports true.
				if (stickerType.equalsIgnoreCase("text"))
					listener.onStickerTouched(stickerImage.getId(), false, stickerTag);
				else
					listener.onStickerTouched(stickerImage.getId(), true, stickerTag);
				
				if (!locked) {

					// getAction() isn't masked, so multi-touch pointer events match no case and
					// are ignored.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						root.invalidate();
						gestureDetector.onTouchEvent(event);
						root.bringToFront();
						root.performClick();
						// Finger-to-corner offset, so the sticker doesn't jump to the finger on
						// the first move.
						dragOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
						dragOffsetY = (int) (event.getRawY() - layoutParams.topMargin);
						break;

					case MotionEvent.ACTION_MOVE:
						int X = (int) event.getRawX();
						int Y = (int) event.getRawY();
						
						// The parent must be a RelativeLayout; any other parent type makes this
						// cast throw ClassCastException.
						parentLayout = (RelativeLayout) getParent();
						int parentLeft = 0;
						int parentRight = parentLayout.getWidth();

						// The left edge may range between -2/3 width and parent width minus 1/3
						// width, both exclusive. Example: width 312 in a 1080 parent gives
						// -208..976. Out-of-range moves keep the old margin on that axis.
						if ((X - dragOffsetX) > (parentLeft - ((root.getWidth() * 2) / 3)) && (X - dragOffsetX) < (parentRight - (root.getWidth() / 3)))
							layoutParams.leftMargin = X - dragOffsetX;

						int parentTop = 0;
						int parentBottom = parentLayout.getHeight();

						// The same rule applies vertically. Example: height 312 in a 1920 parent
						// allows a top edge from -208 to 1816.
						if ((Y - dragOffsetY) > (parentTop - ((root.getHeight() * 2) / 3)) && (Y - dragOffsetY) < (parentBottom - (root.getHeight() / 3)))
							layoutParams.topMargin = Y - dragOffsetY;

						// Large negative right and bottom margins stop RelativeLayout from
						// squeezing the view near the parent's right and bottom edges.
						layoutParams.rightMargin = -9999999;
						layoutParams.bottomMargin = -9999999;
						// Setting the params again is what makes the parent lay the view out at
						// the new margins.
						root.setLayoutParams(layoutParams);
						break;
					}

				}
				// Consuming ACTION_DOWN is what makes the following ACTION_MOVE events arrive.
				return true;
			}

		});

		resizeButton.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!locked) {

					int x = (int) event.getRawX();
					int y = (int) event.getRawY();

					layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						root.invalidate();

						// Here dragOffsetX/Y hold the raw press position, not an offset. The
						// fields are shared with the other listeners.
						dragOffsetX = x;
						dragOffsetY = y;

						startWidth = root.getWidth();
						startHeight = root.getHeight();

						startLeftMargin = layoutParams.leftMargin;
						startTopMargin = layoutParams.topMargin;
						break;

					case MotionEvent.ACTION_MOVE:

						// Direction of the finger from the press point, in degrees from 0 to 360,
						// with screen y pointing down.
						float angle = (float) Math.toDegrees(Math.atan2(y
								- dragOffsetY, x - dragOffsetX));
						if (angle < 0)
							angle += 360;
						int newDiffX = x - dragOffsetX;
						int newDiffY = y - dragOffsetY;

						// Projects the drag onto the sticker's own axes by subtracting its
						// rotation.
						int newDiffX1 = (int) (Math.sqrt(newDiffX * newDiffX
								+ newDiffY * newDiffY) * Math.cos(Math
								.toRadians(angle - root.getRotation())));
						int newDiffY1 = (int) (Math.sqrt(newDiffX * newDiffX
								+ newDiffY * newDiffY) * Math.sin(Math
								.toRadians(angle - root.getRotation())));

						// Doubled, and the margin shifted by the same diff, so the sticker grows
						// on both sides around a fixed centre. Example: 312 wide, dragged 20 px
						// right at rotation 0, becomes 352 wide with leftMargin reduced by 20.
						int newWidth = startWidth + (2 * newDiffX1);
						int newHeight = startHeight + (2 * newDiffY1);

						// Each axis is checked on its own: once a side would drop to 150 or below,
						// that side keeps its last accepted size and margin while the other side
						// can still change.
						if (newWidth > 150) {
							layoutParams.width = newWidth;
							layoutParams.leftMargin = startLeftMargin
									- newDiffX1;
						}
						if (newHeight > 150) {
							layoutParams.height = newHeight;
							layoutParams.topMargin = startTopMargin - newDiffY1;
						}
						root.setLayoutParams(layoutParams);
						// Fires the sticker's long-click listener, if one is set, on every resize
						// move.
						root.performLongClick();

						break;
					}
					return true;

				} else {
					// This branch runs only when locked is true, so the event is consumed without
					// change.
					return locked;
				}
			}
		});

		rotateButton.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!locked) {
					layoutParams = (RelativeLayout.LayoutParams) root
							.getLayoutParams();

					parentLayout = (RelativeLayout) getParent();

					int vLoc[] = new int[2];
					// The on-screen origin of the parent, subtracted below from the raw screen
					// coordinates.
					parentLayout.getLocationOnScreen(vLoc);

					// Parent-relative coordinates, so they match the margins used for the centre.
					int x = (int) event.getRawX() - vLoc[0];
					int y = (int) event.getRawY() - vLoc[1];

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						root.invalidate();

						startRotation = root.getRotation();
						// The centre is taken from the margins and the unrotated size. That is
						// where the view sits because the default rotation pivot is its centre.
						centerX = layoutParams.leftMargin + getWidth() / 2;
						centerY = layoutParams.topMargin + getHeight() / 2;

						dragOffsetX = x - centerX;
						// y is flipped to get math-style axes. Angles from atan2 then grow
						// counterclockwise.
						dragOffsetY = centerY - y;
						break;

					case MotionEvent.ACTION_MOVE:
						// The start angle is recomputed from the stored down offsets on every
						// move, so each move gives the total turn since the press, not an
						// increment.
						double startAngle = Math.atan2(dragOffsetY, dragOffsetX);
						startAngle = Math.toDegrees(startAngle);

						double currentAngle = Math.toDegrees(Math
								.atan2((centerY - y), x - centerX));

						// With flipped y, startAngle - currentAngle is the clockwise turn, matching
						// View rotation. Example: pressing right of the centre (0°) and dragging
						// below it (-90°) gives 90.
						int finalAngle = (int) (startAngle - currentAngle);

						// Normalised to 0..359, then added to the start rotation modulo 360.
						if (finalAngle < 0) {
							finalAngle += 360;
						}

						// Example: start rotation 350 plus finalAngle 20 gives 30 percent 360,
						// which is 10.
						root.setRotation((startRotation + finalAngle) % 360);
						break;
					}
					return true;

				} else {
					return locked;
				}
			}
		});

		flipButton.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
				if (!locked) {

					// The lookup uses the image's own unique id inside this sticker, so it finds
					// the same view as stickerImage.
					final ImageView imageView = findViewById(stickerImage.getId());
					// Mirrors by toggling Y rotation between 0 and -180. Any other value becomes
					// -180.
					final float rotationY = imageView.getRotationY() == -180 ? 0 : -180;
					imageView.setRotationY(rotationY);
					imageView.invalidate();
					requestLayout();

				}
			}

		});

		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!locked) {
					parentLayout = (RelativeLayout) getParent();
					// The parent's click listener, if any, runs before this sticker is removed,
					// while it is still a child.
					parentLayout.performClick();
					parentLayout.removeView(root);
				}
			}

		});

	}

	/**
	 * INVISIBLE keeps the controls' layout space, so the image doesn't shift when they hide.
	 */
	public final void hideControls() {
		flipButton.setVisibility(View.INVISIBLE);
		rotateButton.setVisibility(View.INVISIBLE);
		resizeButton.setVisibility(View.INVISIBLE);
		borderView.setVisibility(View.INVISIBLE);
		closeButton.setVisibility(View.INVISIBLE);	
	}
	
	public final ImageView getImageView() {
		return stickerImage;
	}
	
	/**
	 * The colour is kept only as the image's tag. Nothing here tints the image.
	 */
	public final void setColor(int color) {
		stickerImage.setTag(color);
		// Like the resize move, this fires the long-click listener, if one is set, after each
		// colour change.
		root.performLongClick();
	}
}
