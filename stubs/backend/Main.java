// Stand-in for the app's merchant backend (not available here): starts the replacement server for manual runs.
package backend;

/**
 * Starts the backend replacement and prints the addresses of its three hosts; it runs until the process ends.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        MerchantBackend backend = MerchantBackend.start();
        System.out.println("base_host        " + backend.url("service"));
        System.out.println("comm_host        " + backend.url("api"));
        System.out.println("base_host_source " + backend.url("o2ox"));
    }
}
