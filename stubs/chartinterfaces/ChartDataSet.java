package chartinterfaces;

/**
 * Stand-in for MPAndroidChart's IDataSet (com.github.mikephil.charting.interfaces.datasets).
 */
public interface ChartDataSet {
}
