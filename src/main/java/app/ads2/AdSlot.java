/*
 * Empty marker type: it declares no methods, so implementing it adds no behaviour.
 */
package app.ads2;

public interface AdSlot {
}
