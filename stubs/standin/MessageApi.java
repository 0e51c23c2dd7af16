package standin;

final class MessageApi {
    static void register(StubServer s) {
    }
}
