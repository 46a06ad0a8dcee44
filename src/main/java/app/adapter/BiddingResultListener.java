package app.adapter;

/**
 * Receives the outcome of a bidding round.
 */
public interface BiddingResultListener {
    /**
     * Called when the auction was won.
     * @param price the winning price
     */
    void win(Double price);

    /**
     * Called when the auction was lost.
     * @param winnerPrice the winning price
     * @param lossReason the reason for the loss
     * @param winnerAdn the ad network that won the auction
     */
    void loss(Double winnerPrice, String lossReason, String winnerAdn);
}
