package standin;

final class MoneyApi {
    static void register(StubServer s) {
    }
}
