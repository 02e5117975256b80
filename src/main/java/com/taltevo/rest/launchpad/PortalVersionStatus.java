/*
 * Maps each portal version state, preview or release, to the byte code it is stored or sent as,
 * and back again.
 */
package com.taltevo.rest.launchpad;

public enum PortalVersionStatus {
    
    PREVIEW((byte)1),RELEASE((byte)2);
    
    private PortalVersionStatus(byte code){
        this.code = code;
    }
    
    private byte code;
    
    public byte getCode(){
        return this.code;
    }
    
    /**
     * Scans the constants in order, so 2 gives RELEASE; an unknown code such as 3 returns null
     * rather than throwing.
     */
    public static PortalVersionStatus fromCode(byte code) {
        for(PortalVersionStatus r : PortalVersionStatus.values()) {
            if(r.code == code) {
                return r;
            }
        }
        return null;
    }
}
