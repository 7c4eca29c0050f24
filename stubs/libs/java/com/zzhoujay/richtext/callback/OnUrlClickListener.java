// Stand-in for the unavailable RichText library: told about link clicks in the rendered text.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {

    /**
     * Returns true when the click is handled here, false to let the link open as usual.
     */
    boolean urlClicked(String url);
}
