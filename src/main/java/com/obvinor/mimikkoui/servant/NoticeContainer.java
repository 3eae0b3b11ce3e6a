/*
 * Hosts a scrollable web notice page and decides, during a vertical drag, whether the page itself
 * may scroll or the gesture is left to an outer listener. onFinishInflate inflates the child
 * layout, wires the views and starts the page load, so the web view exists only after inflation. A
 * scroll callback from ScrollWebView keeps onTop true while the page sits at scroll position zero.
 * onInterceptTouchEvent combines that flag with the listener's answer and turns the web view's
 * scrolling on or off. Two quick taps on the notice text view scroll the page back to its top.
 */
package com.obvinor.mimikkoui.servant;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;

public class NoticeContainer extends LinearLayout {
    private Context mContext;


    private NoticeScrollListener listener;


    private ScrollWebView webView;
    private ProgressBar progressAbout;
    private TextView notice;

    /**
     * Raw screen Y of the previous event seen by onInterceptTouchEvent, used to get each event's
     * vertical delta.
     */
    private float lastY;
    private int count;//点击次数
    private long firClick;//第一次点击时间
    private long secClick;//第二次点击时间

    /**
     * True while the page is scrolled to its top. It starts true because a freshly loaded page
     * sits at zero.
     */
    private boolean onTop = true;

    public static final int POS_TOP = 1;
    public static final int POS_BOTTOM = -1;
    public static final int POS_CENTER = 0;

    public NoticeContainer(Context context) {
        super(context);
        mContext = context;
    }

    public NoticeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public NoticeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    private void loadWeb() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressAbout != null) {
                    progressAbout.setVisibility(GONE);
                }
                super.onPageFinished(view, url);
            }
        });


        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only an exact scroll position of zero counts as the top, so any offset makes
                // canDrag() refuse.
                if (webView.getScrollY() == 0) {
                    onTop = true;
                } else {
                    onTop = false;
                }
            }
        });


        webView.loadUrl("https://www.launcher.example/client/notice/");

    }

    public void addNoticeScrollListener(NoticeScrollListener listener) {
        this.listener = listener;
    }

    public boolean canDrag() {
        if (webView == null) {
            return false;
        }
        return onTop;
    }

    public ScrollWebView getWebView() {
        return webView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation happens here rather than in the constructors, so every view field stays null
        // until then; canDrag() and the interceptor check webView for that.
        View view = LayoutInflater.from(mContext).inflate(R.layout.notice_container, this, true);
        webView = (ScrollWebView) view.findViewById(R.id.foundWebView);
        progressAbout = (ProgressBar) view.findViewById(R.id.progress_about);
        notice = (TextView) view.findViewById(R.id.notice);
        notice.setOnTouchListener(new onDoubleClick());
        loadWeb();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean shouldRespond;

        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float dY = ev.getRawY() - lastY;
                int retValue = 0;
                if (listener != null) {
                    retValue = listener.onNoticeScroll(dY);
                }

                // The product is non-negative when the listener answers zero or a value with the
                // same sign as the movement. For example, dY +12 with 1 gives 12 and passes, while
                // dY +12 with -1 gives -12 and fails. Even when it passes, the gesture is claimed
                // only if the page is also at its top.
                if (dY * retValue >= 0 && canDrag()) {
                    shouldRespond = true;
                } else {
                    shouldRespond = false;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // On release, cancel or outside touch the web view gets its scrolling back, and
                // the listener is told the drag ended.
                shouldRespond = false;
                if (listener != null) {
                    listener.onNoticeReleased();
                }
                break;
            default:
                // Any other action, including the initial down, blocks page scrolling until a move
                // decides otherwise.
                shouldRespond = true;
                break;
        }
        // Stored on every event, including the down, so the first move's delta counts from where
        // the finger landed.
        lastY = ev.getRawY();
        if (webView != null) {
            // Scrolling is switched off while the container should respond. The event itself still
            // goes through the normal interception below.
            webView.setCanScroll(!shouldRespond);
        }
        return super.onInterceptTouchEvent(ev);
    }


    interface NoticeScrollListener {
        /**
         * 公知滑动
         *
         * @param dY
         */
        int onNoticeScroll(float dY);

        /**
         * 公知释放事件
         */
        void onNoticeReleased();
    }

    /**
     * Counts downs on the notice view. The first down stamps the time; the second scrolls the page
     * to the top if it came within 1000 ms, and then resets the counter either way. Taps at 0 and
     * 600 ms scroll; taps at 0 and 1500 ms do nothing, and the next tap starts a new pair.
     */
    class onDoubleClick implements OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                count++;
                if (count == 1) {
                    firClick = System.currentTimeMillis();
                } else if (count == 2) {
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < 1000) {
                        webView.scrollTo(0, 0);
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
            // Every event is consumed, so this view keeps receiving the rest of each gesture.
            return true;
        }
    }

}
