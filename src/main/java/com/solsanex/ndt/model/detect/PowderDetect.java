package com.solsanex.ndt.model.detect;

/**
 * Plain input holder. Only geometry picks which of the dimension fields getComponentDiameter
 * reads.
 */
public class PowderDetect {
    //工件几何形状
    public String geometry; //板材/管材/非圆筒形/圆柱
    //管材的外径和内径
    public float gdw;
    public float gdn;
    //非圆筒形件的总面积和空心面积
    public float ca;
    public float ha;
    //圆柱直径
    public float dia;
    //工件表面状态
    public String surface;
    //矫顽力
    public String coercivity;
    public float ed;
    public float t;
    public float length;
    public float cm;
    public float ec;

    /**
     * Returns an equivalent diameter for the selected geometry. Examples: a tube with 10 and 6
     * gives sqrt(100-36)=8. A non-cylindrical part with ca-ha=π gives 2. "板材" and any unknown or
     * null geometry give 0.
     */
    public float getComponentDiameter() {
        if ("管材".equals(geometry)) {
            return (float) Math.sqrt(gdw * gdw - gdn * gdn);
        } else if ("非圆筒形".equals(geometry)) {
            return (float) (Math.sqrt((ca - ha) / Math.PI) * 2);
        } else if ("圆柱".equals(geometry)) {
            return dia;
        } else {
            return 0;
        }
    }
}
