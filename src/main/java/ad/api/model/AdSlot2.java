/*
 * Describes the placement that an ad request is made for.
 */
package ad.api.model;

public class AdSlot2 {

    public String slotId;
    public int slotType;

    public int slotCount;

}
