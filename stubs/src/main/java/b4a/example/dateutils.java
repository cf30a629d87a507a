// Stand-in for the B4X library module dateutils: the app's modules keep a reference to it and call
// none of its subs.
package b4a.example;

public class dateutils {
}
