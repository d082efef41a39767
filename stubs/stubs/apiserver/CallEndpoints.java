// Stand-in for the app's API server (not available): the endpoints of the call, short-video and camera jobs (part 2, K, S, F, L), answered from the state.
package stubs.apiserver;

/** Handlers for the call, short-video and camera jobs (part 2, K, S, F, L). */
final class CallEndpoints {
    private final State state;

    CallEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
    }
}
