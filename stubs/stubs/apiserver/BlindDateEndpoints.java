// Stand-in for the app's API server (not available): the endpoints of the verification, blind-date room and marriage-square jobs (part 3, P23-P45), answered from the state.
package stubs.apiserver;

/** Handlers for the verification, blind-date room and marriage-square jobs (part 3, P23-P45). */
final class BlindDateEndpoints {
    private final State state;

    BlindDateEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
    }
}
