package com.m2c.studio.game;

import java.util.List;

/**
 * One role's entry in the role_params asset: its name and quote, the tempo stream's pitch and
 * rate, and the parameter list of each effect it uses (null when it does not use that effect).
 */
public final class RoleParams {
    /**
     * Filled by Gson from the asset. There are no setters, and a key missing from an entry leaves
     * its field null.
     */
    private String name;
    private String quote;
    /**
     * pitch and rate are 0f when the entry leaves them out.
     */
    private float pitch;
    private float rate;
    /**
     * The length and meaning of each list belong to the effect that reads it. A null list means
     * that effect is off.
     */
    private List<Float> distortion1;
    private List<Float> distortion2;
    private List<Float> distortion3;
    private List<Float> distortion4;
    private List<Float> distortion5;
    private List<Float> distortion6;
    private List<Float> distortion7;
    private List<Float> distortion8;
    private List<Float> distortion9;
    private List<Float> distortion10;
    private List<Float> distortion11;

    public String getName() {
        return name;
    }

    public String getQuote() {
        return quote;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRate() {
        return rate;
    }

    public List<Float> getDistortion1() {
        return distortion1;
    }

    public List<Float> getDistortion2() {
        return distortion2;
    }

    public List<Float> getDistortion3() {
        return distortion3;
    }

    public List<Float> getDistortion4() {
        return distortion4;
    }

    public List<Float> getDistortion5() {
        return distortion5;
    }

    public List<Float> getDistortion6() {
        return distortion6;
    }

    public List<Float> getDistortion7() {
        return distortion7;
    }

    public List<Float> getDistortion8() {
        return distortion8;
    }

    public List<Float> getDistortion9() {
        return distortion9;
    }

    public List<Float> getDistortion10() {
        return distortion10;
    }

    public List<Float> getDistortion11() {
        return distortion11;
    }
}
