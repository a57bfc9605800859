package androidx.privacysandbox.ads.adservices.java.internal;

import android.app.Activity;
import android.widget.SeekBar;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.editor.EditorActivity;
import com.cyletia.love.photo.frames.editor.QuotesEditActivity;
import com.cyletia.love.photo.frames.frames.CupsFrameActivity;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.LocketFrameActivity;
import com.cyletia.love.photo.frames.frames.PipFrame;
import com.cyletia.love.photo.frames.frames.RingsFrameActivity;
import com.cyletia.love.photo.frames.frames.SingleFrameActivity;
import com.cyletia.love.photo.frames.frames.TemplateFrameActivity;
import com.cyletia.love.photo.frames.frames.TripleFrameActivity;
import com.cyletia.love.photo.frames.unified.GoogleMobileAdsConsentManager;
import com.cyletia.love.photo.frames.unified.OnAdCloseListener;
import com.google.android.ump.ConsentInformation;

import java.io.File;

// Shared callback holder; the kind chosen at construction selects the target call.
public final class a_2 implements OnAdCloseListener, ColorSeekBar.OnColorChangeListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    /**
     * Selects which call each callback makes. Only passActivity reads it; the other
     * callbacks ignore it and always cast target and argument to one fixed pair of types.
     */
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * The types of target and argument must suit the kind and the callback that will fire. A
     * mismatch is not caught here: it fails with ClassCastException only when the callback runs.
     */
    public a_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onColorChangeListener(int i) {
        EditorActivity.applySeekBarColor((EditorActivity) this.target, (SeekBar) this.argument, i);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Runs on each successful consent info update. The form is shown only if the consent
        // manager finds it required.
        GoogleMobileAdsConsentManager.showConsentFormIfRequired((Activity) this.target, (GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener) this.argument);
    }

    @Override
    public final void passActivity() {
        // Kinds 1 and 3 to 10 are matched explicitly. Kind 2 and any unlisted value fall to the
        // TripleFrameActivity branch. So a new screen needs its own case, or it will be cast to
        // TripleFrameActivity and throw.
        switch (kind) {
            case 1:
                ((EditorActivity) target).openShareActivity((File) argument);
                return;
            case 3:
                QuotesEditActivity.callOpenShareScreen((QuotesEditActivity) target, (File) argument);
                return;
            case 4:
                ((CupsFrameActivity) target).openShareActivity((File) argument);
                return;
            case 5:
                ((DualFrameActivity) target).openShareActivity((File) argument);
                return;
            case 6:
                ((LocketFrameActivity) target).shareFile((File) argument);
                return;
            case 7:
                PipFrame.onShareFile((PipFrame) target, (File) argument);
                return;
            case 8:
                ((RingsFrameActivity) target).startShareActivity((File) argument);
                return;
            case 9:
                ((SingleFrameActivity) target).openShareScreen((File) argument);
                return;
            case 10:
                ((TemplateFrameActivity) target).openShareScreen((File) argument);
                return;
            default:
                TripleFrameActivity.startShareActivity((TripleFrameActivity) target, (File) argument);
                return;
        }
    }
}
