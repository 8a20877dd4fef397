package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import java.util.Arrays;

/**
 * Stand-in for TensorFlow's Android inference interface, whose native library cannot load on this
 * JVM. It runs no model: every value fetched is 0, the background label, so the whole picture
 * counts as the subject and the user brushes the blur in.
 */
public class TensorFlowInferenceInterface {

    /**
     * No model is loaded, so a missing model file raises nothing, unlike the library, which fails
     * here.
     */
    public TensorFlowInferenceInterface(AssetManager assetManager, String modelFilename) {
    }

    /**
     * Takes the input tensor's bytes and shape; no model reads them.
     */
    public void feed(String inputName, byte[] src, long... dims) {
    }

    public void run(String[] outputNames, boolean enableStats) {
    }

    /**
     * Fills dst with label 0 for every pixel.
     */
    public void fetch(String outputName, int[] dst) {
        Arrays.fill(dst, 0);
    }
}
