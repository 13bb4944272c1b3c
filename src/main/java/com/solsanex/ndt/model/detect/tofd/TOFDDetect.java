/*
 * Holds the settings for a TOFD detection setup and five chained Sector objects, and maps the
 * component thickness to a sector number from 1 to 5. The constructor builds the sectors in order
 * and hands each one the sector added before it, so the chain starts with a null predecessor.
 * setComponent stores the thickness and recomputes the cached sector, and getSector returns that
 * cached value.
 */
package com.solsanex.ndt.model.detect.tofd;

import com.solsanex.ndt.model.detect.RayString;

import java.util.ArrayList;
import java.util.List;

public class TOFDDetect{

    private int sector;

    public final TOFDConstants mConstants = new TOFDConstants();

    public final List<Sector> mSectors = new ArrayList<>();

    public TOFDDetect() {
        // Order matters: each later sector takes the last list element as its predecessor, so One
        // must go in first, with null.
        mSectors.add(new Sector.One(this,null));
        mSectors.add(new Sector.Two(this,mSectors.get(mSectors.size()-1)));
        mSectors.add(new Sector.Three(this,mSectors.get(mSectors.size()-1)));
        mSectors.add(new Sector.Four(this,mSectors.get(mSectors.size()-1)));
        mSectors.add(new Sector.Five(this,mSectors.get(mSectors.size()-1)));
    }

    public int frequency = 1000;

    public int signal = 4;

    public float componentSpeed = 5.95f;

    public float wedgeSpeed = 2.4f;

    public RayString level;

    public float component;

    public RayString standard;

    public float weldWidth;

    public float waveCount = 1.5f;

    public void setComponent(float component){
        this.component = component;
        // If calculateSector throws, component already holds the new value while sector keeps its
        // previous one.
        sector =calculateSector();
    }

    /**
     * Bands are half-open: 12 up to just under 50 gives 1, exactly 50 gives 2, and 399.9 gives 5.
     * Below 12, 400 and up, and NaN (every comparison is false) all throw.
     */
    public int calculateSector(){
        if (this.component<12){
            throw new IllegalArgumentException("工件厚度范围是12-400mm");
        }else if (this.component<50){
            return 1;
        }else if (this.component<100){
            return 2;
        }else if (this.component<200){
            return 3;
        }else if (this.component<300){
            return 4;
        }else if (this.component<400){
            return 5;
        }
        throw new IllegalArgumentException("工件厚度范围是12-400mm");
    }

    public int getSector(){
        return sector;
    }


}
