/*
 * Models radiation shielding materials and gives each one's half-value layer for a chosen source.
 * Gamma variants look up a fixed constant by nuclide string and return 0 for any other string.
 * X-ray variants hold a nine-entry table keyed by tube voltage and pass it to the shared getValue
 * helper, which interpolates linearly between neighbouring keys. The display name is fixed by the
 * constructor of the concrete class or of its intermediate abstract class. Callers read the result
 * through getHalfLayer and the name through getName.
 */
package com.solsanex.ndt.model.detect.ray;

import android.util.SparseArray;

import com.solsanex.ndt.model.detect.IShowable;

/**
 * The only constructor is private, so only the classes nested in this file can extend it.
 */
public abstract class ProtectiveMaterial implements IShowable {
    private String name;

    private ProtectiveMaterial(String name) {
        this.name = name;
    }

    /**
     * Parses s as a voltage and brackets it between two table keys. It returns the exact entry for
     * a key, or linearly interpolates between the lower and upper entries. A null or empty s gives
     * 0. A value outside 50 to 500 throws IllegalArgumentException. Integer.parseInt throws
     * NumberFormatException for non-numeric text.
     */
    private static float getValue(String s, SparseArray<Float> map) {
        if (s == null || s.length() == 0) return 0;
        int v = Integer.parseInt(s);
        if (v < 50 || v > 500) throw new IllegalArgumentException("电压强度不在50~500范围之内");
        int min = 50;
        int max = 500;
        // Chooses the half-open bracket [min, max) that holds v. For v of 500 no branch matches,
        // so the defaults 50 and 500 stay until the switch below replaces them.
        if (v < 75) {
            min = 50;
            max = 75;
        } else if (v < 100) {
            min = 75;
            max = 100;
        } else if (v < 150) {
            min = 100;
            max = 150;
        } else if (v < 200) {
            min = 150;
            max = 200;
        } else if (v < 250) {
            min = 200;
            max = 250;
        } else if (v < 300) {
            min = 250;
            max = 300;
        } else if (v < 400) {
            min = 300;
            max = 400;
        } else if (v < 500) {
            min = 400;
            max = 500;
        }
        // A voltage equal to a table key collapses the bracket to min == max. This covers 500,
        // which the chain above leaves unresolved.
        switch (v) {
            case 50:
                min = 50;
                max = 50;
                break;
            case 75:
                min = 75;
                max = 75;
                break;
            case 100:
                min = 100;
                max = 100;
                break;
            case 150:
                min = 150;
                max = 150;
                break;
            case 200:
                min = 200;
                max = 200;
                break;
            case 250:
                min = 250;
                max = 250;
                break;
            case 300:
                min = 300;
                max = 300;
                break;
            case 400:
                min = 400;
                max = 400;
                break;
            case 500:
                min = 500;
                max = 500;
                break;
        }
        // An exact key returns the stored entry directly. This also keeps the formula below from
        // dividing by max - min when it is zero.
        if (v == min) {
            return map.get(v);
        }
        float value1 = map.get(min);
        float value2 = map.get(max);
        // Linear interpolation. With the Concrete_X table and v of 120, the bracket is 100 to 150,
        // so the result is 20 * (22 - 16) / 50 + 16 = 18.4.
        return (v - min) * (value2 - value1) / (max - min) + value1;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * 根据放射源核素，获取当前防护材料的半值层
     */
    public abstract float getHalfLayer(String s);


    /**
     * Shared parent for both concrete variants. Its private constructor fixes their common name.
     */
    private static abstract class Concrete extends ProtectiveMaterial {

        private Concrete() {
            super("混凝土");
        }

    }

    /**
     * Maps a nuclide string to a constant half-value layer. Any unlisted string gives 0.
     */
    static class Concrete_Gama extends Concrete {
        @Override
        public float getHalfLayer(String s) {
            switch (s) {
                case "Se75":
                    return 30;
                case "Ir192":
                    return 50;
                case "Co60":
                    return 70;
                default:
                    return 0;
            }
        }
    }

    static class Concrete_X extends Concrete {
        /**
         * Maps voltage to half-value layer. It is filled in the constructor before any lookup.
         */
        private SparseArray<Float> mMap = new SparseArray<>(9);

        /**
         * The nine keys are exactly the bracket bounds used in getValue, so every map.get there
         * finds an entry.
         */
        Concrete_X() {
            mMap.put(50, 4f);
            mMap.put(75, 10f);
            mMap.put(100, 16f);
            mMap.put(150, 22f);
            mMap.put(200, 26f);
            mMap.put(250, 28f);
            mMap.put(300, 30f);
            mMap.put(400, 33f);
            mMap.put(500, 36f);
        }

        @Override
        public float getHalfLayer(String s) {
            // Here s is a voltage string, not a nuclide, and it goes through the interpolation in
            // getValue.
            return ProtectiveMaterial.getValue(s, mMap);
        }
    }

    static class Aluminium extends ProtectiveMaterial {

        Aluminium() {
            super("铝");
        }

        @Override
        public float getHalfLayer(String s) {
            switch (s) {
                case "Ir192":
                    return 50;
                case "Se75":
                    return 30;
                case "Co60":
                    return 70;
                default:
                    return 0;
            }
        }
    }

    /**
     * Shared parent for the gamma and X-ray lead variants. It fixes their common name.
     */
    private static abstract class Lead extends ProtectiveMaterial {

        private Lead() {
            super("铅");
        }

    }

    static class Lead_Gama extends Lead {

        @Override
        public float getHalfLayer(String s) {
            switch (s) {
                case "Se75":
                    return 1;
                case "Ir192":
                    return 3;
                case "Co60":
                    return 13;
                default:
                    return 0;
            }
        }
    }

    static class Lead_X extends Lead {

        /**
         * Voltage-keyed table with the same nine keys as the other X-ray tables, so getValue can
         * bracket any voltage from 50 to 500.
         */
        private SparseArray<Float> mMap = new SparseArray<>(9);

        Lead_X() {
            mMap.put(50, 0.05f);
            mMap.put(75, 0.15f);
            mMap.put(100, 0.25f);
            mMap.put(150, 0.29f);
            mMap.put(200, 0.42f);
            mMap.put(250, 0.86f);
            mMap.put(300, 1.7f);
            mMap.put(400, 2.5f);
            mMap.put(500, 3.1f);
        }

        @Override
        public float getHalfLayer(String s) {
            return ProtectiveMaterial.getValue(s, mMap);
        }
    }

    /**
     * Shared parent for the steel variants. It fixes their common name.
     */
    private static abstract class Steel extends ProtectiveMaterial {

        private Steel() {
            super("钢");
        }

    }

    static class Steel_X extends Steel {

        /**
         * Voltage-keyed table for steel, using the same key set that getValue brackets against.
         */
        private SparseArray<Float> mMap = new SparseArray<>(9);

        Steel_X() {
            mMap.put(50, 0.7f);
            mMap.put(75, 2.1f);
            mMap.put(100, 3.5f);
            mMap.put(150, 4.06f);
            mMap.put(200, 5.88f);
            mMap.put(250, 12.04f);
            mMap.put(300, 23.8f);
            mMap.put(400, 35f);
            mMap.put(500, 43.4f);
        }

        @Override
        public float getHalfLayer(String s) {
            return ProtectiveMaterial.getValue(s, mMap);
        }
    }

    static class Steel_Gama extends Steel {

        @Override
        public float getHalfLayer(String s) {
            switch (s) {
                case "Se75":
                    return 9;
                case "Ir192":
                    return 14;
                case "Co60":
                    return 24;
                default:
                    return 0;
            }
        }
    }

    static class Tungsten extends ProtectiveMaterial {

        Tungsten() {
            super("钨");
        }

        @Override
        public float getHalfLayer(String s) {
            switch (s) {
                case "Se75":
                    return 0.8f;
                case "Ir192":
                    return 2.5f;
                case "Co60":
                    return 10;
                default:
                    return 0;
            }
        }
    }

    static class Uranium extends ProtectiveMaterial {

        Uranium() {
            super("铀");
        }

        @Override
        public float getHalfLayer(String s) {
            switch (s) {
                case "Se75":
                    return 0.65f;
                case "Ir192":
                    return 2.3f;
                case "Co60":
                    return 6;
                default:
                    return 0;
            }
        }
    }
}
