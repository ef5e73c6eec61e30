/*
 * Buffers render commands as small Operation objects and replays them in per-frame callbacks. Each
 * public method wraps its arguments in an inner operation class and adds it to a lock-guarded FIFO
 * queue. Each operation's execute forwards those arguments to the matching method on
 * mDom.getRender(). On every frame, doPFrame drains operations until the queue is empty or the
 * frame's time budget is spent, then re-registers itself and posts mDom.doRender() to the bridge
 * handler thread. The constructor starts this cycle and quit ends it.
 */
package com.tencent.plato.sdk.render.core;

import com.tencent.plato.IPlatoRuntime;
import com.tencent.plato.IPltInstance;
import com.tencent.plato.sdk.dom.Dom;
import com.tencent.plato.sdk.element.PStyles;
import com.tencent.plato.sdk.element.text.PTextData;
import com.tencent.plato.sdk.render.PRect;
import com.tencent.plato.sdk.render.data.ElementData;
import com.tencent.plato.sdk.render.expression.PExpression;
import com.tencent.plato.utils.PLog;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queue of operations that need to be executed on the UI thread. Each
 * queued operation is a command that can be executed immediately on the UI thread.
 * This is used to queue up UI View commands from the Dom thread. These
 * operations are later dispatched to the UI thread in a batch.
 */
public class ViewOperationQueue extends PlatoFrameCallback {
    public static final String TAG = "ViewOperationQueue";
    /**
     * Nominal frame length in milliseconds, which is the budget that doOperation measures elapsed
     * time against.
     */
    private static final int PRE_VSYNC_TIME = 16;
    /**
     * Minimum milliseconds that must remain of PRE_VSYNC_TIME for another operation to start, so
     * queued work uses roughly the first 8 ms of each frame.
     */
    private static final int PRE_DOFRAME_TIME = 8;

    private Dom mDom;
    private Queue<Operation> mOperationQueue = new ConcurrentLinkedQueue<>();
    /**
     * Every add, clear and poll on mOperationQueue is done while holding this lock, including the
     * execute call in doOperation. A post from another thread therefore waits while an operation
     * is running.
     */
    private final Object mOperationQueueLock = new Object();
    /**
     * Volatile so that a quit() call from another thread is seen by doPFrame on the callback
     * thread without further locking.
     */
    private volatile boolean mQuit = false;

    /**
     * One queued command; execute is called only from doOperation, in the same order the commands
     * were posted.
     */
    interface Operation {
        void execute();
    }

    public class renderFinishOperation implements Operation {

        @Override
        public void execute() {
            // The listener is read when the operation runs rather than when renderFinish is
            // called; if it is null, nothing happens.
            IPltInstance.IListener listener =  mDom.getRenderListener();
            if(listener != null){
                listener.onRenderFinished();
            }
        }
    }

    public class doAnimationOperation extends ViewOperation{
        private Object mAnimation;
        private int mBlockRefId;

        public doAnimationOperation(int refId,int blockRefId,Object animation){
            super(refId);
            mAnimation = animation;
            mBlockRefId = blockRefId;
        }

        @Override
        public void execute() {
            mDom.getRender().doAnimation(refId,mBlockRefId,mAnimation);
        }
    }

    public class updateEventsOperation extends ViewOperation{
        private List<String> mEvents;
        private int mBlockRefId;

        public updateEventsOperation(int refId,int blockRefId,List<String> events){
            super(refId);
            mBlockRefId = blockRefId;
            mEvents = events;
        }

        @Override
        public void execute() {
            mDom.getRender().updateEvents(refId,mBlockRefId,mEvents);
        }
    }

    public class updateTextSpanOperation extends ViewOperation {
        private PTextData mTextData;
        private int mBlockRefId;

        public updateTextSpanOperation(int refId,int blockRefId,PTextData textData){
            super(refId);
            mBlockRefId = blockRefId;
            mTextData = textData;
        }

        @Override
        public void execute() {
            mDom.getRender().updateTextSpan(refId,mBlockRefId,mTextData);
        }
    }

    public class updateStyleOperation extends ViewOperation {
        private PStyles mStyle;
        private int mBlockRefId;

        public updateStyleOperation(int refId, int blockRefId, PStyles style){
            super(refId);
            mBlockRefId = blockRefId;
            mStyle = style;
        }

        @Override
        public void execute() {
            mDom.getRender().updateStyle(refId,mBlockRefId,mStyle);
        }
    }

    public class updateRectOperation extends ViewOperation {
        private PRect mRect;

        public updateRectOperation(int refId, PRect rect){
            super(refId);
            mRect = rect;
        }

        @Override
        public void execute() {
            // Only the rect is passed to the render; the refId stored by the base class is not
            // used here.
            mDom.getRender().updateRect(mRect);
        }
    }

    public class registerActionOperation extends ViewOperation{

        private PExpression expression;
        private String name;

        public registerActionOperation(String name,PExpression expression){
            // Actions are identified by name, so these operations carry refId 0.
            super(0);
            this.name = name;
            this.expression = expression;
        }

        @Override
        public void execute() {
            mDom.getRender().registerAction(name,expression);
        }
    }

    public class unRegisterActionOperation extends ViewOperation{

        private String name;

        public unRegisterActionOperation(String name){
            super(0);
            this.name = name;
        }

        @Override
        public void execute() {
            mDom.getRender().unRegisterAction(name);
        }
    }

    public class updateBlockFinishOperation extends ViewOperation {
        public updateBlockFinishOperation(int refId) {
            super(refId);
        }

        @Override
        public void execute() {
            mDom.getRender().createBlockFinish(refId);
        }
    }

    public class removeViewOperation extends ViewOperation {
        public removeViewOperation(int refId) {
            super(refId);
        }

        @Override
        public void execute() {
            mDom.getRender().removeView(refId);
        }
    }

    public class moveViewOperation extends ViewOperation {
        private int mParentRefId = -1;
        private int mIndex;
        private ElementData mElementData;

        public moveViewOperation(int refId, int parentRefId, int index, ElementData elementData) {
            super(refId);
            mParentRefId = parentRefId;
            mIndex = index;
            mElementData = elementData;
        }

        @Override
        public void execute() {
            mDom.getRender().moveView(refId, mParentRefId, mIndex, mElementData);
        }
    }

    public class createFooterViewOperation extends ViewOperation {
        private int mParentRefId = -1;
        private int mIndex;
        private ElementData mElementData;
        private boolean mUseDefault = false;

        public createFooterViewOperation(int refId, int parentRefId, int index, ElementData elementData,boolean useDefault) {
            super(refId);
            mParentRefId = parentRefId;
            mIndex = index;
            mElementData = elementData;
            mUseDefault = useDefault;
        }

        @Override
        public void execute() {
            mDom.getRender().createFooterView(refId, mParentRefId, mIndex, mElementData,mUseDefault);
        }
    }


    public class createHeaderViewOperation extends ViewOperation {
        private int mParentRefId = -1;
        private int mIndex;
        private ElementData mElementData;
        private boolean mUseDefault = false;

        public createHeaderViewOperation(int refId, int parentRefId, int index, ElementData elementData,boolean useDefault) {
            super(refId);
            mParentRefId = parentRefId;
            mIndex = index;
            mElementData = elementData;
            mUseDefault = useDefault;
        }

        @Override
        public void execute() {
            mDom.getRender().createHeaderView(refId, mParentRefId, mIndex, mElementData,mUseDefault);
        }
    }

    public class createViewOperation extends ViewOperation {
        private int mParentRefId = -1;
        private int mIndex;
        private ElementData mElementData;

        public createViewOperation(int refId, int parentRefId, int index, ElementData elementData) {
            super(refId);
            mParentRefId = parentRefId;
            mIndex = index;
            mElementData = elementData;
        }

        @Override
        public void execute() {
            mDom.getRender().createView(refId, mParentRefId, mIndex, mElementData);
        }
    }

    /**
     * Shared base for the view commands; it holds the element's refId, which is fixed when the
     * command is queued.
     */
    public abstract class ViewOperation implements Operation {
        protected final int refId;
        public ViewOperation(int refId) {
            this.refId = refId;
        }
    }

    /**
     * mDom must be assigned before postFrameCallback, because the Runnable posted there calls
     * mDom.doRender() on the bridge thread.
     */
    public ViewOperationQueue(IPlatoRuntime platoRuntime, Dom dom) {
        super(platoRuntime);
        mDom = dom;

        // Registers the first frame callback; each later frame is scheduled from doPFrame.
        postFrameCallback();
    }

    private void post(Operation operation) {
        synchronized (mOperationQueueLock) {
            mOperationQueue.add(operation);
        }
    }

    /**
     * Sets the flag before clearing the queue, so a doPFrame that is already running will not
     * schedule another frame once it finishes.
     */
    public void quit() {
        mQuit = true;
        synchronized (mOperationQueueLock) {
            // Pending operations are discarded without being executed.
            mOperationQueue.clear();
        }
        PlatoChoreographer.getInstance().removeFrameCallback(this);
    }

    /**
     * Runs once when the object is built and once after every frame that is not quit, so the
     * bridge thread gets a doRender request each frame.
     */
    public void postFrameCallback(){
        // dynamic-model
        runOnBridgrThread(new Runnable() {
            @Override
            public void run() {
                mDom.doRender();
            }
        });

        // dom-render
        if (mPlatoRuntime.getBridgeHandler().getLooper().getThread().isAlive()){
            // Skips re-registration once the bridge looper's thread has died, which ends the frame
            // cycle even without quit.
            PlatoChoreographer.getInstance().postFrameCallback(this);
        }
    }

    /**
     * Called by PlatoChoreographer with the frame's start time; the finally block re-arms the
     * callback even if an operation throws.
     */
    @Override
    public void doPFrame(long frameTimeNanos) {
        try {
            // 处理Operation队列累积的Operation
            doOperation(frameTimeNanos);
        } finally {
            if (!mQuit) {
                postFrameCallback();
                // quit may run on another thread between the first check and postFrameCallback;
                // this second check removes a callback that was just registered after quitting.
                if (mQuit) {
                    PlatoChoreographer.getInstance().removeFrameCallback(this);
                }
            }
        }
    }

    /**
     * Runs operations one at a time, checking the time budget before each one, so a single
     * operation can still overrun the frame.
     */
    private void doOperation(long frameTimeNanos) {
        while (true) {
            // 如果当前Doframe的时间大于限定时间，先退出队列循环，防止降低帧率
            if ((PRE_VSYNC_TIME - (System.nanoTime() - frameTimeNanos) / 1000000) < PRE_DOFRAME_TIME) {
                break;
            }

            synchronized (mOperationQueueLock) {
                // Checked under the lock, so a concurrent quit cannot clear the queue between this
                // check and the poll.
                if (mOperationQueue.isEmpty()) {
                    break;
                }

                Operation operation = mOperationQueue.poll();
                if(operation != null){
                    operation.execute();
                }
            }
        }
    }

    /**
     * Each of the public methods below only enqueues a command and returns at once; the render
     * call itself happens later, in doOperation.
     */
    public void createView(int refId, int parentRefId, int index, ElementData elementData) {
        post(new createViewOperation(refId, parentRefId, index, elementData));
    }

    public void createHeaderView(int refId, int parentRefId, int index, ElementData elementData,boolean useDefault) {
        post(new createHeaderViewOperation(refId, parentRefId, index, elementData,useDefault));
    }
    public void createFooterView(int refId, int parentRefId, int index, ElementData elementData,boolean useDefault) {
        post(new createFooterViewOperation(refId, parentRefId, index, elementData,useDefault));
    }
    public void updateBlockFinish(int refId) {
        post(new updateBlockFinishOperation(refId));
    }

    /**
     * Queued behind every operation posted before it, so the listener fires after those operations
     * have executed.
     */
    public void renderFinish(){
        post(new renderFinishOperation());
    }

    public void moveView(int refId, int parentRefId, int index, ElementData elementData) {
        post(new moveViewOperation(refId, parentRefId, index, elementData));
    }

    public void removeView(int refId) {
        post(new removeViewOperation(refId));
    }

    public void updateRect(int refId, PRect rect) {
        post(new updateRectOperation(refId, rect));
    }

    public void updateTextSpan(int refId,int blockRefId, PTextData textData) {
        post(new updateTextSpanOperation(refId,blockRefId,textData));
    }

    public void updateStyle(int refId, int blockRefId, PStyles style) {
        post(new updateStyleOperation(refId,blockRefId, style));
    }

    public void updateEvents(int refId, int blockRefId, List<String> events) {
        post(new updateEventsOperation(refId,blockRefId, events));
    }

    public void doAnimation(int refId,int blockRefId,Object animation){
        post(new doAnimationOperation(refId,blockRefId,animation));
    }


    public void registerAction(String name,PExpression expression){
        post(new registerActionOperation(name, expression));
    }

    public void unRegisterAction(String name){
        post(new unRegisterActionOperation(name));
    }

    /**
     * Posts the task only when the runtime, its bridge handler and the task are non-null and the
     * handler's looper thread is alive. Otherwise the task is dropped and an error is logged.
     */
    private void runOnBridgrThread(Runnable task){
        if(mPlatoRuntime != null && mPlatoRuntime.getBridgeHandler() != null && task != null
                && mPlatoRuntime.getBridgeHandler().getLooper().getThread().isAlive()){
            mPlatoRuntime.getBridgeHandler().post(task);
        } else {
            PLog.e(TAG, "runOnBridgrThread error! check PlatoRuntime & bridgeHandler.");
        }
    }
}
