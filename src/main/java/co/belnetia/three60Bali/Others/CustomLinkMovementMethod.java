/*
 * A LinkMovementMethod subclass shared as one static instance. getInstance stores the caller's
 * context in a static field, so the context of the most recent caller starts every activity. When
 * the finger lifts, it maps the touch point to a text offset and looks for a URLSpan there. If it
 * finds one, it starts an activity for it and sends an analytics event through MyApplication;
 * every other touch goes to the default handling.
 */
package co.belnetia.three60Bali.Others;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import co.belnetia.three60Bali.JustAWebView;
import co.belnetia.three60Bali.MyApplication;

/**
 * Opens a tapped link itself: a web link in JustAWebView, a tel: or mailto: link with
 * ACTION_VIEW. Each tap is tracked with the text view's tag as category.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static final CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod();
    private static Context movementContext;

    public static CustomLinkMovementMethod getInstance(Context c) {
        movementContext = c;
        return linkMovementMethod;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Converts the touch into layout coordinates by removing padding and adding scroll.
            // For example, x=120 with left padding 20 and scrollX 0 gives 100.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // A zero-length range returns the spans that touch that offset; when several overlap,
            // only the first is used.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                String url = link[0].getURL();
                Uri uri = Uri.parse(url);
                // The context may be the application's, which needs a new task to start an activity.
                Intent intent = url.startsWith("http")
                        ? new Intent(movementContext, JustAWebView.class).setData(uri)
                        : new Intent(Intent.ACTION_VIEW, uri);
                movementContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // The category is the view's tag as text, so an untagged view yields "null". The
                // action is the URI scheme, such as "http" or "tel".
                MyApplication.getInstance().trackEvent(String.valueOf(widget.getTag()), uri.getScheme(), url);
                // Returning true consumes the tap, so the base class does not also open the span.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
