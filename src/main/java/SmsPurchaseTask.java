/*
 * Sends one text message through the Wireless Messaging API as a Runnable, then applies a result
 * chosen by the action code. On success it sets the purchase status, adds to an achievement value,
 * or sets and saves the player's item type. Any exception instead reports failure.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsPurchaseTask implements Runnable {

    private final String address;
    private final String payload;
    private final int action;

    SmsPurchaseTask(String address, String payload, int action) {
        this.address = address;
        this.payload = payload;
        this.action = action;
    }

    public final void run() {
        try {
            MessageConnection messageConnection = (MessageConnection) Connector.open(this.address);
            TextMessage message = (TextMessage) messageConnection.newMessage("text");
            // The same address string both opens the connection and addresses the message.
            message.setAddress(address);
            message.setPayloadText(payload);
            messageConnection.send(message);
            // Rewards are applied only after send returns, so an exception in sending skips them
            // all.
            GameCanvas.resetFlagsQ();
            switch (this.action) {
            case 0:
                Config.purchaseStatus = 5;
                break;
            case 1:
                GameCanvas.achievementValues[0] += 50;
                break;
            case 2:
                GameCanvas.achievementValues[1] += 50;
                break;
            case 3:
                GameCanvas.achievementValues[2] += 30;
                break;
            case 4:
                GameCanvas.achievementValues[3] += 50;
                break;
            case 5:
                GameCanvas.achievementValues[4] += 30;
                break;
            case 6:
                GameCanvas.achievementValues[5] += 50;
                break;
            case 7:
                // Item purchases save the new item type and then refresh the item list.
                Player.itemType = 1;
                GameCanvas.saveProgress();
                Config.refreshItems();
                break;
            case 8:
                Player.itemType = 2;
                GameCanvas.saveProgress();
                Config.refreshItems();
                break;
            case 9:
                Player.itemType = 3;
                GameCanvas.saveProgress();
                Config.refreshItems();
                break;
            } 
        }
        catch (Exception e) {
            // Action 0 reports failure through purchaseStatus 6. Every other action switches to
            // screen 7 with a "cannot buy, try again later" message.
            switch (this.action) {
                case 0:
                    Config.purchaseStatus = 6;
                    break;
                default:
                    GameCanvas.initScreen(7);
                    GameCanvas.showMessage("Không thể mua. Xin hãy thử lại sau."); 
                    GameCanvas.messageY = GameCanvas.bufferStride; 
                    GameCanvas.gameState = 7;
            } 
        }
    }
    
}
