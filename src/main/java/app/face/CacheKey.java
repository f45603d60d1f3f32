package app.face;

/**
 * index, [Partition], [Face] 의 값으로부터 캐시 Key 를 생성하는 클래스
 */
public final class CacheKey {

    public int index;
    public Partition partition;
    public Program program;
    public Face face;

    /**
     * Partition parts are joined without separators, face parts each after a '_', and int casts
     * truncate. Example: index 3, Y, scale 1, weights BASE, NONE, ratio 0.5 gives
     * "temp_31100.050050".
     */
    public String buildCacheKey() {
        String key = "temp_" + index;

        if (partition != null) {
            key = key + partition.axis.ordinal();
            // Appended as a float, so 1 becomes "100.0".
            key = key + (partition.scale * 100);

            for (StretchWeight stretchWeight : partition.weights) {
                key = key + ((int) (stretchWeight.weight * 100));
            }

            for (Float f : partition.lineRatios) {
                key = key + ((int) (f * 100));
            }
        }

        if (face != null) {
            int cx = (int) (face.ratioCX * 100);
            key = key + "_" + cx;

            int cy = (int) (face.ratioCY * 100);
            key = key + "_" + cy;

            int radius = (int) (face.ratioRadius * 100);
            key = key + "_" + radius;
        }

        return key;
    }
}
