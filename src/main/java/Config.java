/**
 * Builds the ten item labels in itemLabels from the base names plus a suffix that depends on the
 * current state. The full-game entry gets a purchase status, entries 1 to 6 get the matching
 * GameCanvas achievement value in brackets, and entries 7 to 9 get a star when Player.itemType
 * selects them. Call refreshItems again after any of these values change.
 */
public final class Config {

    // the full game: 4 sending, 5 bought, 6 failed
    public static int purchaseStatus = 0;

    // what the merchant sells, SmsPurchaseTask's actions 0 to 9, and the SMS that buys each
    public static final String smsAddress = "sms://5555";
    public static final String[] itemNames = {"Bản đầy đủ", "Gói 1 +50", "Gói 2 +50", "Gói 3 +30", "Gói 4 +50",
            "Gói 5 +30", "Gói 6 +50", "Kiếm sét", "Kiếm lửa", "Kiếm băng"};
    public static final String[] itemMessages = {"NJ FULL", "NJ G1", "NJ G2", "NJ G3", "NJ G4", "NJ G5", "NJ G6",
            "NJ SET", "NJ LUA", "NJ BANG"};
    private static final String[] statusNames = {": đang gửi", ": đã mua", ": thất bại"};
    public static String[] itemLabels = new String[10];

    public static void refreshItems() {
        for (int i = 0; i < 10; ++i) {
            StringBuffer label = new StringBuffer(itemNames[i]);
            if (i == 0 && purchaseStatus >= 4) {
                // purchaseStatus 4 to 6 maps to statusNames 0 to 2, so 5 picks index 1; below 4
                // the name stays bare.
                label.append(statusNames[purchaseStatus - 4]);
            } else if (i >= 1 && i <= 6) {
                label.append(" (").append(GameCanvas.achievementValues[i - 1]).append(')');
            } else if (i >= 7 && Player.itemType == i - 6) {
                label.append(" *");
            }
            itemLabels[i] = label.toString();
        }
    }
}
