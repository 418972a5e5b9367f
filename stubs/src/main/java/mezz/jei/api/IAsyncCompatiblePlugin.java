// Stand-in for JEI: marker for plugins whose registration may run off the client thread.
package mezz.jei.api;

public interface IAsyncCompatiblePlugin {
}
