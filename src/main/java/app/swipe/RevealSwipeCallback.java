/*
 * Lets a RecyclerView row be swiped left to reveal buttons painted behind it, and sends taps on
 * them to listeners. A subclass supplies buttons through addButtons; onChildDraw builds and caches
 * them per position, shortens the row's travel to fit them and paints them. onSwiped marks the row
 * open and picks its buttons for tapping. The touch listener routes taps in that row to the
 * gesture detector and closes the row on touches elsewhere by queuing its position for
 * notifyItemChanged.
 */
package app.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.datetime.AppIconLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class RevealSwipeCallback extends  ItemTouchHelper.SimpleCallback{
    /**
     * Static, so each new instance overwrites it; RevealButton.drawButton reads it for icons and
     * integer resources, so a button can be drawn only after some callback was constructed.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext; // App context

    private RecyclerView recyclerView;
    /**
     * Adapter position of the open row, or negative when none; onChildDraw copies a negative
     * adapter position into it.
     */
    private int activePosition = -1;
    private float swipeWidth = 0.5f;
    private List<RevealSwipeCallback.RevealButton> buttons;
    /**
     * Buttons made by addButtons while drawing, keyed by position, built on a row's first draw and
     * reused until onSwiped clears the map.
     */
    private Map<Integer, List<RevealSwipeCallback.RevealButton>> buttonCache;
    private GestureDetector gestureDetector;
    private android.view.View.OnTouchListener touchListener = new android.view.View.OnTouchListener() {
        @Override
        public boolean onTouch(android.view.View view, MotionEvent event) {
            if (activePosition < 0) {
                return false;
            }
            Point point = new Point((int)event.getRawX(), (int) event.getRawY());
            RecyclerView.ViewHolder swipedVH = recyclerView.findViewHolderForAdapterPosition(activePosition);
            if(swipedVH != null && swipedVH.itemView != null) {
                Rect sensitiveRect = new Rect();
                swipedVH.itemView.getGlobalVisibleRect(sensitiveRect);
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Only the open row's vertical band is tested, in screen coordinates from
                    // getRawY and getGlobalVisibleRect. Inside it the event goes to the gesture
                    // detector; outside it the row is queued, activePosition is cleared and the
                    // row is redrawn closed. The listener returns false either way, so scrolling
                    // continues.
                    if (sensitiveRect.top < point.y && sensitiveRect.bottom > point.y) {
                        gestureDetector.onTouchEvent(event);
                    } else {
                        pendingPositions.add(activePosition);
                        activePosition = -1;
                        flushPendingRemovals();
                    }
                }
            }
            return false;
        }
    };

    /**
     * Handle tap
     */
    private GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Stops at the first button whose last drawn bounds hold the tap, and reports the tap
            // consumed even when none matched.
            for (RevealSwipeCallback.RevealButton button : buttons) {
                if (button.handleTap(e.getX(), e.getY())) {
                    break;
                }
            }
            return true;
        }
    };

    /**
     * Positions waiting to be passed to the adapter; duplicates are ignored
     */
    private Queue<Integer> pendingPositions;


    public RevealSwipeCallback(Context context, RecyclerView recyclerView) {
        // super(0, LEFT) allows no drag and only left swipes. tapListener is a field initializer,
        // so it exists before the detector is built below, and the touch listener set here
        // replaces any set on the RecyclerView before.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.buttons = new ArrayList<>();
        appContext = context;
        this.gestureDetector = new GestureDetector(context, tapListener);
        this.recyclerView.setOnTouchListener(touchListener);
        buttonCache = new HashMap<>();
        // add skips a position already queued, so a row queued twice before a flush gets
        // notifyItemChanged once.
        this.pendingPositions = new LinkedList<Integer>(){
            @Override
            public boolean add(Integer s) {
                if (!contains(s)) return super.add(s);
                return false;
            }
        };

        attachSwipe();
    }

    private void drawButtons(Canvas canvas, View itemView, List<RevealSwipeCallback.RevealButton> buttons, int position, float dX) {
        float right = itemView.getRight();
        // dX is negative in a left swipe, so -dX split evenly gives each button's width, laid from
        // the right edge leftwards. With dX -400 and two buttons, the first spans right-200 to
        // right and the second right-400 to right-200.
        float buttonWidth = -1 * dX / buttons.size();

        for (RevealSwipeCallback.RevealButton button : buttons) {
            float left = right - buttonWidth;
            button.drawButton(canvas, new RectF(left , itemView.getTop(), right , itemView.getBottom()), position);
            right = left;
        }
    }

    /**
     * Drains the queue in arrival order and skips -1, which onSwiped queues when no row was open;
     * getAdapter() is called for each entry, so an adapter must be set.
     */
    private synchronized void flushPendingRemovals(){
        while (!pendingPositions.isEmpty()){
            int pos = pendingPositions.poll();
            if(pos > -1){
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Not used
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        int swipedPos = viewHolder.getAdapterPosition();
        // Swiping a different row queues the previously open one so it is redrawn closed; swiping
        // the same row again queues nothing.
        if(activePosition != swipedPos){
            pendingPositions.add(activePosition);
        }
        activePosition = swipedPos;

        // The cached list holds the buttons drawButton just gave bounds, so taps can be tested
        // against them; without a cache entry the tap list is emptied.
        if (buttonCache.containsKey(activePosition)) {

            buttons = buttonCache.get(activePosition);

        } else {

            buttons.clear();

        }

        // Clearing the cache rebuilds every row's buttons on its next draw. The threshold then
        // becomes 100 per button, read by ItemTouchHelper as a fraction of row width: two buttons
        // give 200, none gives 0.
        buttonCache.clear();
        swipeWidth = 0.5f * (buttons.size() * 200);
        flushPendingRemovals();
    }

    public void attachSwipe() {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(this);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeWidth;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A fling counts as a swipe at a tenth of the default escape velocity, while
        // getSwipeVelocityThreshold below raises the velocity cap fivefold.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        return 5.0f * defaultValue;
    }

    /**
     * Draws the buttons behind the item while it is swiped left.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int position = viewHolder.getAdapterPosition();
        View itemView = viewHolder.itemView;
        // A negative adapter position is stored in activePosition and the method returns before
        // super.onChildDraw, so that frame paints no buttons and does not move the row.
        if(position < 0){
            activePosition = position;
            return;
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {

            List<RevealSwipeCallback.RevealButton> buffer = new ArrayList<>();

            if (!buttonCache.containsKey(position)) {
                addButtons(viewHolder, buffer);
                buttonCache.put(position, buffer);
            } else {
                buffer = buttonCache.get(position);
            }


            // Travel is scaled to 200 px per button at a full swipe. A 1000 px row with dX -1000
            // and two buttons gives 2 × -1000 × 200 / 1000 = -400, which super then uses to move
            // the row.
            dX = buffer.size() * dX * 200 / itemView.getWidth();

            drawButtons(c, itemView, buffer, position, dX);

        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Adds the buttons to show for the given item.
     */
    public abstract void addButtons(RecyclerView.ViewHolder viewHolder, List<RevealSwipeCallback.RevealButton> buffer);

    //Class to draw the buttons and handle button interactions for each item in the recyclerview.
    public static class RevealButton {
        /**
         * position and bounds are set by drawButton and read by handleTap, so a button not yet
         * drawn never reports a tap.
         */
        private int position;
        /**
         * Resource id of the icon to be displayed
         */
        private int iconResId;

        /**
         * Background color
         */
        private int backgroundColor;

        /**
         * Button click listener
         */
        private ButtonListener listener;

        /**
         * The button's bounds
         */
        private RectF bounds;


        /**
         * Constructor
         */
        public RevealButton(String bitmap, int iconResId, int color,
                             ButtonListener listener, android.content.res.Resources r) {

            this.iconResId = iconResId;
            this.backgroundColor = color;
            this.listener = listener;
        }


        public void drawButton(Canvas canvas, RectF buffer, int pos) {

            Bitmap bmp = BitmapFactory.decodeResource(appContext.getResources(), iconResId);
            Paint mTextPaint = new Paint();
            // Draw background
            mTextPaint.setColor(backgroundColor);
            canvas.drawRect(buffer, mTextPaint);

            // Draw icon
            mTextPaint.setColor(Color.BLACK);

            int resId =appContext.getResources().getIdentifier("nv_center_removeIcon_height", "integer", appContext.getPackageName());
            // Icon size is 30 unless the integer resource exists and is positive, and the result
            // then passes through iconLoader.scale; the bitmap is decoded again on every draw.
            int imgHeight=30;
            if (resId != 0) {
                int k=appContext.getResources().getInteger(resId);
                if(k>0){
                    imgHeight=k;
                }
            }

            resId =appContext.getResources().getIdentifier("nv_center_removeIcon_width", "integer", appContext.getPackageName());
            int imgWidth=30;
            if (resId != 0) {
                int k=appContext.getResources().getInteger(resId);
                if(k>0){
                    imgWidth=k;
                }
            }
            AppIconLoader iconLoader=new AppIconLoader(appContext);
            imgHeight = iconLoader.scale(imgHeight);
            imgWidth = iconLoader.scale(imgWidth);
            bmp = Bitmap.createScaledBitmap(bmp,imgHeight,imgWidth,true);
            Rect rect = new Rect();
            float textHeight = buffer.height();
            float textWidth = buffer.width();
            // rect is empty, so textX and textY are half the button's width and height: a 200×120
            // button with a 30×30 bitmap puts the icon at left+85, top+45, centring it.
            float textX = textWidth / 2f - rect.width() / 2f - rect.left;
            float textY = textHeight / 2f + rect.height() / 2f - rect.bottom;

            canvas.drawBitmap(bmp,buffer.left  + textX-bmp.getWidth()/2, buffer.top  + textY-bmp.getHeight()/2, mTextPaint);

            // Kept so handleTap tests taps against where this button was last painted, and reports
            // the position recorded at that draw.
            bounds = buffer;
            position = pos;
        }

        public boolean handleTap(float x, float y) {
            if (bounds != null && bounds.contains(x, y)) {
                listener.onClick(position);
                return true;
            }
            return false;
        }

    }


    public interface ButtonListener {
        void onClick(int pos);
    }

}
