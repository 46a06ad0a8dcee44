/*
 * Fills two roles, each selected by type. As a ListenerSet.Event, invoke forwards target, index
 * and the listener to a SimpleBasePlayer helper: the MediaItem helper for type 3 and the State
 * helper otherwise. As a lazy log value, get builds a loadAd line from an adapter field plus the
 * index for types 0 and 1. For type 2 and any other type, get delegates to a(index) on the request
 * or the splash adapter. Target's class must match what the type expects in whichever role the
 * instance is used.
 */
package calretra.bridge;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

import com.velrilio.calretra.InterstitialAdAdapter;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sigmob.SplashAdAdapter;

public final class PlayerEventLogMessage implements LogFactory.ILazyValue, ListenerSet.Event {
    public final int index;
    public final Object target;
    public final int type;

    public PlayerEventLogMessage(Object target, int index, int type) {
        this.type = type;
        this.target = target;
        this.index = index;
    }

    @Override
    public void invoke(Object object) {
        int type = this.type;
        // Every listener in the set is treated as a Player.Listener, whatever the type.
        Player.Listener listener = (Player.Listener) object;
        switch (type) {
            case 3:
                SimpleBasePlayer.m((MediaItem) this.target, this.index, listener);
                return;
            default:
                SimpleBasePlayer.O((SimpleBasePlayer.State) this.target, this.index, listener);
                return;
        }
    }

    @Override // com.velrilio.sdk.common.logger.LogFactory.ILazyValue
    public Object get() {
        switch (this.type) {
            case 0:
                return "loadAd: " + ((InterstitialAdAdapter) this.target).placementId + ":" + this.index;
            case 1:
                return "loadAd:" + ((com.velrilio.kuaishou.InterstitialAdAdapter) this.target).placementId + "; " + this.index;
            case 2:
                return ((WindMillAdRequest) this.target).a(this.index);
            default:
                return ((SplashAdAdapter) this.target).getLoadAdLog(this.index);
        }
    }
}
