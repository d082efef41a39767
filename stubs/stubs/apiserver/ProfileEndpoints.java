// Stand-in for the app's API server (not available): the endpoints of the profile, settings and money jobs (part 3, P1-P22), answered from the state.
package stubs.apiserver;

/** Handlers for the profile, settings and money jobs (part 3, P1-P22). */
final class ProfileEndpoints {
    private final State state;

    ProfileEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
    }
}
