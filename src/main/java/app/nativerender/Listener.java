package app.nativerender;

/**
 * Callback that receives a state.LastRequestHolder through onEvent.
 */
public interface Listener {
   void onEvent(state.LastRequestHolder holder);
}
