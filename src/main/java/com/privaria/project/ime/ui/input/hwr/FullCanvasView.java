/*
 * Collects handwriting strokes drawn anywhere on this full-screen view, paints them as a red path,
 * and hands the recorded points to the cloud handwriting service once the writer pauses. A touch
 * that begins over the bottom keyboard rows or the candidate strip is instead shifted into that
 * container's coordinates and forwarded, and the rest of that gesture follows the choice made on
 * ACTION_DOWN. Each stroke lift schedules a recognition message 500 ms later on a background
 * handler thread, and the next touch-down cancels it, so strokes written quickly join one
 * character. initMyHandler must run before touches reach the drawing area, and both containers
 * must be set so their boundaries are known.
 */
package com.privaria.project.ime.ui.input.hwr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privaria.project.ime.Environment;
import com.privaria.project.ime.service.HciCloudHwrService;
import com.privaria.project.ime.ui.candidate.CandidatesContainer;

import java.util.ArrayList;
import java.util.List;

public class FullCanvasView extends View {
    private static final String TAG = FullCanvasView.class.getSimpleName();
    private static final boolean DBG = true;

    private Environment mEnvironment;
    private Paint mPaint;
    private Paint mBitmapPaint;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private int mDrawColor;
    /**
     * Top-left corner, in this view's coordinates, of the area owned by the keyboard container
     * (and below, the candidate strip); touch events are offset by it before being forwarded.
     */
    private int[] mPosHwrSkbContainer = new int[2];
    private int[] mPosCandidatesContainer = new int[2];

    /**
     * Static, so it is shared by every instance; created by initMyHandler and cleared by
     * freeMyHandler.
     */
    private static MyHandler mMyHandler;
    private static final String HANDLERTHREAD = "handlerThread";
    private static final int START_RECOG_MSG_CODE = 1;

    /**
     * Milliseconds of no new stroke after a lift before the collected strokes are recognized as
     * one character.
     */
    private static final int SINGLE_WORD_DELAY = 500;

    private float mCurX;
    private float mCurY;
    private boolean mInInputContainer;
    private boolean mInCandidateContainer;
    private static final float TOUCH_TOLERANCE = 4;

    /**
     * Flat list of x,y pairs truncated to short; a (-1,0) pair ends a stroke and a (-1,-1) pair
     * ends the character.
     */
    private final List<Short> mRecogData = new ArrayList<Short>();

    private HwrSkbContainer mHwrSkbContainer;
    private CandidatesContainer mCandidatesContainer;

    public FullCanvasView(Context context) {
        super(context);

        initDrawTools();

        mRecogData.clear();
        // The code-only constructor paints a transparent background each frame, while the
        // attribute constructor below paints gray.
        mDrawColor = Color.TRANSPARENT;
        mEnvironment = Environment.getInstance();
    }

    public FullCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDrawTools();

        mRecogData.clear();
        mDrawColor = Color.GRAY;
        mEnvironment = Environment.getInstance();
    }

    /**
     * Starting the thread first lets getLooper return its running looper, so recognition runs off
     * the UI thread.
     */
    public void initMyHandler() {
        HandlerThread handlerThread = new HandlerThread(HANDLERTHREAD);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        mMyHandler = new MyHandler(looper);
    }

    /**
     * Quitting the looper discards any pending recognition message; touches on the drawing area
     * need initMyHandler to run again first.
     */
    public void freeMyHandler() {
        mMyHandler.getLooper().quit();
        mMyHandler = null;
    }

    public void setHwrSkbContainer(HwrSkbContainer hwrSkbKeyboardContainer) {
        mHwrSkbContainer = hwrSkbKeyboardContainer;

        mPosHwrSkbContainer[0] = 0;
        // The keyboard takes the bottom two key rows; with a screen height of 1920 and a key
        // height of 150, its top is at y=1620.
        mPosHwrSkbContainer[1] = mEnvironment.getScreenHeight()
                - 2 * mEnvironment.getKeyHeight();

        return;
    }

    public void setCandidatesContainer(
            CandidatesContainer candidatesContainer) {
        mCandidatesContainer = candidatesContainer;

        mPosCandidatesContainer[0] = 0;
        // The candidate strip sits directly above the keyboard; with a candidate height of 100 and
        // the numbers above, it starts at y=1520.
        mPosCandidatesContainer[1] = mEnvironment.getScreenHeight()
                - 2 * mEnvironment.getKeyHeight()
                - mEnvironment.getHeightForCandidates();

        return;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.drawColor(mDrawColor);
        canvas.drawPath(mPath, mPaint);
    }

    private synchronized void touch_start(float xInput, float yInput) {
        mPath.moveTo(xInput, yInput);
        mCurX = xInput;
        mCurY = yInput;

        mRecogData.add((short) xInput);
        mRecogData.add((short) yInput);
        // Cancelling the pending recognition makes a stroke begun within the delay part of the
        // same character.
        mMyHandler.removeMessages(START_RECOG_MSG_CODE);
    }

    private synchronized void touch_move(float xInput, float yInput) {
        float dx = Math.abs(xInput - mCurX);
        float dy = Math.abs(yInput - mCurY);

        // Every sample is recorded, but the drawn path only bends when the finger moves at least 4
        // px; from (0,0) to (10,2) it adds a curve ending at the midpoint (5,1).
        mRecogData.add((short) xInput);
        mRecogData.add((short) yInput);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mCurX, mCurY, (xInput + mCurX) / 2,
                    (yInput + mCurY) / 2);
            mCurX = xInput;
            mCurY = yInput;
        }
    }

    private synchronized void touch_up() {
        mPath.lineTo(mCurX, mCurY);

        // Marks the end of this stroke in the point list.
        mRecogData.add((short) -1);
        mRecogData.add((short) 0);
        Message message = new Message();
        message.what = START_RECOG_MSG_CODE;
        // Recognition waits 500 ms; a new touch_start within that time removes this message.
        mMyHandler.sendMessageDelayed(message, SINGLE_WORD_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float xInput = event.getX();
        float yInput = event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Regions are chosen by y alone, keyboard first; with the numbers above, y=1700 goes
            // to the keyboard as y=80, y=1550 to the candidates as y=30, and y=1000 is drawn.
            if (yInput > mPosHwrSkbContainer[1]) {
                mInInputContainer = true;
                mInCandidateContainer = false;
                event.offsetLocation(-mPosHwrSkbContainer[0],
                        -mPosHwrSkbContainer[1]);
                mHwrSkbContainer.onTouchEventReal(event);
                break;
            } else if (yInput > mPosCandidatesContainer[1]) {
                mInCandidateContainer = true;
                mInInputContainer = false;
                event.offsetLocation(-mPosCandidatesContainer[0],
                        -mPosCandidatesContainer[1]);
                mCandidatesContainer.onTouchEventReal(event);
                break;
            }
            // else
            mInInputContainer = false;
            mInCandidateContainer = false;
            touch_start(xInput, yInput);
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            // MOVE and UP go wherever the DOWN went, even if the finger has since crossed a
            // boundary.
            if (mInInputContainer) {
                event.offsetLocation(-mPosHwrSkbContainer[0],
                        -mPosHwrSkbContainer[1]);
                mHwrSkbContainer.onTouchEventReal(event);
                break;
            } else if (mInCandidateContainer) {
                event.offsetLocation(-mPosCandidatesContainer[0],
                        -mPosCandidatesContainer[1]);
                mCandidatesContainer.onTouchEventReal(event);
                break;
            }
            // else
            touch_move(xInput, yInput);
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            if (mInInputContainer) {
                event.offsetLocation(-mPosHwrSkbContainer[0],
                        -mPosHwrSkbContainer[1]);
                mHwrSkbContainer.onTouchEventReal(event);
                break;
            } else if (mInCandidateContainer) {
                event.offsetLocation(-mPosCandidatesContainer[0],
                        -mPosCandidatesContainer[1]);
                mCandidatesContainer.onTouchEventReal(event);
                break;
            }
            // else
            touch_up();
            invalidate();
            break;
        default:
            break;
        }

        // Every event is consumed, so none reach views behind this one.
        return true;
    }

    private void initDrawTools() {
        // 画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFFFF0000);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(6);

        // The Path class encapsulates compound (multiple contour) geometric
        // paths consisting of straight line segments, quadratic curves, and
        // cubic curves. It can be drawn with canvas.drawPath(path, paint),
        // either filled or stroked (based on the paint's Style), or it can be
        // used for clipping or to draw text on a path.
        mPath = new Path();
    }

    /**
     * Returns the live list rather than a copy; the handler thread adds to and clears it under
     * this view's lock.
     */
    public List<Short> getRecogData() {
        return mRecogData;
    }

    private class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case START_RECOG_MSG_CODE:
                recog();
                break;
            default:
                break;
            }
        }
    }

    // Runs on the handler thread; it shares the strokes and the path with the UI thread's touch
    // and draw methods, so all of them hold this view's lock.
    private synchronized void recog() {
        // End-of-character marker appended after the last stroke's (-1,0).
        mRecogData.add((short) -1);
        mRecogData.add((short) -1);

        Message msg = new Message();
        msg.what = 3;
        Bundle bundle = new Bundle();
        // The points are copied into a plain array while the lock is held, so later touches cannot
        // change what is sent.
        short[] recogIntArray = new short[mRecogData.size()];
        int i = 0;
        for (Short value : mRecogData) {
            recogIntArray[i] = value.shortValue();
            ++i;
        }
        bundle.putShortArray("hwrrecogindata", recogIntArray);
        msg.setData(bundle);
        // With no service handler the message is not sent, yet the points and path are still
        // cleared below, so that character is dropped.
        if (HciCloudHwrService.mMyHandler != null) {
            HciCloudHwrService.mMyHandler.sendMessage(msg);
        }

        // 刷新画布，清空其中内容
        mPath.reset();
        mRecogData.clear();
        // postInvalidate is used because this runs on the handler thread, not the UI thread.
        postInvalidate();
    }
}
