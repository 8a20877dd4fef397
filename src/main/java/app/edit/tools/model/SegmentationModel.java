/*
 * One static slot for the TensorFlow inference interface; it is null until assigned, and nothing
 * here loads or closes it.
 */
package app.edit.tools.model;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

/**
 * Holds the segmentation model's inference interface. It is loaded once and shared by every
 * editor; its users lock this class while they check or run it.
 */
public class SegmentationModel {
    public static TensorFlowInferenceInterface inferenceInterface;
}
