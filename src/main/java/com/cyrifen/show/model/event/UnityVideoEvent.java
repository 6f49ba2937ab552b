/*
 * Carries a video path, an audio path and a state string, all plain strings with matching getters
 * and setters.
 */
package com.cyrifen.show.model.event;

public class UnityVideoEvent {
    private String videoPath;
    private String audioPath;
    private String state;

    /**
     * Arguments map by position: play becomes videoPath, down becomes audioPath and mode becomes
     * state, so swapping the first two arguments silently swaps the paths.
     */
    public UnityVideoEvent(String play, String down, String mode){
        this.videoPath = play;
        this.audioPath = down;
        this.state = mode;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getState() {
        return state;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
