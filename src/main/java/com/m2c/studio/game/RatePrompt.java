package com.m2c.studio.game;

public final class RatePrompt
{
    
    /**
     * Called when the user confirms the rating prompt.
     */
    public interface RatingCallback
    {
        void onConfirm();
    }
}
