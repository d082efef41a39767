// Stand-in for the app's API server (not available): the endpoints of the chat jobs (part 2, C), answered from the state.
package stubs.apiserver;

/** Handlers for the chat jobs (part 2, C). */
final class ChatEndpoints {
    private final State state;

    ChatEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
    }
}
