// Stand-in for the app's API server (not available): the endpoints of the account, profile and home jobs (part 1, A1-A20), answered from the state.
package stubs.apiserver;

/** Handlers for the account, profile and home jobs (part 1, A1-A20). */
final class AccountEndpoints {
    private final State state;

    AccountEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
    }
}
