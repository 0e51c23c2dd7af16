package standin;

final class ScheduleApi {
    static void register(StubServer s) {
    }
}
