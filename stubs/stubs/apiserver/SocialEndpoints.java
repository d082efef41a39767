// Stand-in for the app's API server (not available): the endpoints of trends, rankings, gifts, payment and messaging support (part 1, A21-A40), answered from the state.
package stubs.apiserver;

/** Handlers for trends, rankings, gifts, payment and messaging support (part 1, A21-A40). */
final class SocialEndpoints {
    private final State state;

    SocialEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
    }
}
