// Stand-in for the emoji library's text field: keeps the load state it was last refreshed with.
package j;

public class a_2 {
    public int a = -1;
}
