package com.solsanex.ndt.model.detect;

/**
 * Plain input holder. Only geometry picks which of the dimension fields getComponentDiameter
 * reads.
 */
public class PowderDetect {
    //工件几何形状
    public String geometry; //板材/管材/非圆筒形/圆柱
    //管材的外径和内径
    public float outDiameter;
    public float innerDiameter;
    //非圆筒形件的总面积和空心面积
    public float crossSectionalArea;
    public float hollowCrossSectionalArea;
    //圆柱直径
    public float diameter;
    //工件表面状态
    public String surface;
    //矫顽力
    public String coercivity;
    public float electricDiameter;
    public float thickness;
    public float length;
    public float contactSpacing;
    public float electricCount;

    /**
     * Returns an equivalent diameter for the selected geometry. Examples: a tube with 10 and 6
     * gives sqrt(100-36)=8. A non-cylindrical part whose cross-sectional and hollow areas differ by
     * π gives 2. "板材" and any unknown or null geometry give 0.
     */
    public float getComponentDiameter() {
        if ("管材".equals(geometry)) {
            return (float) Math.sqrt(outDiameter * outDiameter - innerDiameter * innerDiameter);
        } else if ("非圆筒形".equals(geometry)) {
            return (float) (Math.sqrt((crossSectionalArea - hollowCrossSectionalArea) / Math.PI) * 2);
        } else if ("圆柱".equals(geometry)) {
            return diameter;
        } else {
            return 0;
        }
    }
}
