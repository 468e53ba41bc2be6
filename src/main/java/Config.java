public final class Config {

    public static int purchaseStatus = 0;

    public static void refreshItems() {
    }
}
