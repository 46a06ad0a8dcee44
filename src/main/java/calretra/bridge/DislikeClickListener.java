package calretra.bridge;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import adapter.kuaishou.KsNativeAdData;
import app.adapter.express.UnifiedNativeAd;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;

/**
 * Serves as one click listener for several views, with the type choosing the action. Types 0–2
 * report a dislike selection at index 0, with a network tag and true, on the native ad data class
 * that matches the type. Type 3 calls into a web view activity. Any other type opens the system
 * settings screen through target. Target must be of the class the type expects, since it is cast
 * without a check.
 */
public final class DislikeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DislikeClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                ((BzNativeUnifiedAdData) this.target).callNativeAdDislikeSelect(0, "calretra", true);
                return;
            case 1:
                ((UnifiedNativeAd) this.target).callNativeAdDislikeSelect(0, "gdt", true);
                return;
            case 2:
                ((KsNativeAdData) this.target).callNativeAdDislikeSelect(0, "kuaishou", true);
                return;
            case 3:
                ((WebViewActivity) this.target).d.e();
                return;
            default:
                // In the default branch, target acts as the context that starts the settings
                // activity with the flags below.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ((com.baidu.oauth.sdkbqt.view.a_2) this.target).startActivity(intent);
                return;
        }
    }
}
