/*
 * Completion callback that hides the detail screen's progress bar, whatever source or result the
 * finished task reports; INVISIBLE keeps the bar's layout space.
 */
package com.dorderia.tapreader;

import android.view.View;
import com.dorderia.tapreader.lib.CompleteListener;

final class DetailHideProgressListener implements CompleteListener {
    final DetailActivity activity;

    DetailHideProgressListener(DetailActivity activity) {
        this.activity = activity;
    }

    public final void onComplete(Object source, Object result) {
        this.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
