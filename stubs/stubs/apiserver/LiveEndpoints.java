// Stand-in for the app's API server (not available): the endpoints of the live-room jobs (part 4, R), answered from the state.
package stubs.apiserver;

/** Handlers for the live-room jobs (part 4, R). */
final class LiveEndpoints {
    private final State state;

    LiveEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
    }
}
