/*
 * Declares the single hit() callback, which Enemy implements to reopen its shot limit.
 */
package unnamed;

public interface Hittable {
void hit();

}
