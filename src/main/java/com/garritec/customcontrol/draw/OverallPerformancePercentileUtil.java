package com.garritec.customcontrol.draw;

import android.graphics.PointF;

class OverallPerformancePercentileUtil {

    /// <summary>
    /// Get open-ended arrays of control points for a smooth Bezier spline through the knots.
    /// </summary>
    public static void smoothCurvesToBezierSpline(PointF[] knots, PointF[] firstControlPoints, PointF[] secondControlPoints) {
        // The caller must pass output arrays of length knots.length - 1; they are filled here, not
        // allocated.
        if (knots == null)
            throw new IllegalArgumentException();

        int n = knots.length - 1;

        if (n < 1)
            throw new IllegalArgumentException("At least two knot points is required");

        // Without this branch rhs[0] and rhs[n-1] would be the same slot. Control points sit at
        // one and two thirds along the line, so knots at x 0 and 3 give 1 and 2.
        if (n == 1) { // Special case: Bezier curve should be a straight line.
            // 3P1 = 2P0 + P3
            firstControlPoints[0] = new PointF((2 * knots[0].x + knots[1].x) / 3, (2 * knots[0].y + knots[1].y) / 3);

            // P2 = 2P1 – P0
            secondControlPoints[0] = new PointF(2 * firstControlPoints[0].x - knots[0].x, 2 * firstControlPoints[0].y - knots[0].y);
            return;
        }

        // Calculate first Bezier control points
        // Right hand side vector
        float[] rhs = new float[n];

        // Set right hand side X values
        for (int i = 1; i < n - 1; ++i)
            rhs[i] = 4 * knots[i].x + 2 * knots[i + 1].x;

        // The system's rows are [2 1] first, [1 4 1] in the middle and [2 7] last. The last row is
        // halved to [1 3.5], hence the /2 here and the 3.5 in the solver.
        rhs[0] = knots[0].x + 2 * knots[1].x;
        rhs[n - 1] = (8 * knots[n - 1].x + knots[n].x) / 2.0f;
        // Get first control points X-values
        float[] x = GetFirstControlPoints(rhs);

        // Set right hand side Y values
        for (int i = 1; i < n - 1; ++i)
            rhs[i] = 4 * knots[i].y + 2 * knots[i + 1].y;

        // rhs can be overwritten for y because the solver only reads it and returns a new array.
        rhs[0] = knots[0].y + 2 * knots[1].y;
        rhs[n - 1] = (8 * knots[n - 1].y + knots[n].y) / 2.0f;
        // Get first control points Y-values
        float[] y = GetFirstControlPoints(rhs);

        // Fill output arrays.
        for (int i = 0; i < n; ++i) {
            // First control point
            firstControlPoints[i] = new PointF(x[i], y[i]);
            // Second control point
            if(i < n-1)// just prevent array out of boundary exception
                secondControlPoints[i] = new PointF(2 * knots[i + 1].x - x[i + 1], 2 * knots[i + 1].y - y[i + 1]);
            else
                secondControlPoints[i] = new PointF((knots[n].x + x[n - 1]) / 2, (knots[n].y + y[n - 1]) / 2);
        }
    }

    /// <summary>
    /// Solves a tridiagonal system for one of coordinates (x or y) of first Bezier control points.
    /// </summary>
    /// <param name="rhs">Right hand side vector.</param>
    /// <returns>Solution vector.</returns>
    private static float[] GetFirstControlPoints(float[] rhs) {
        // Thomas algorithm for a tridiagonal matrix with 1s off the diagonal. tmp holds each
        // super-diagonal over the previous pivot. Length is always at least 2 here.
        int n = rhs.length;
        float[] x = new float[n]; // Solution vector.
        float[] tmp = new float[n]; // Temp workspace.

        float b = 2.0f;
        x[0] = rhs[0] / b;
        for (int i = 1; i < n; i++) { // Decomposition and forward substitution.
            tmp[i] = 1 / b;
            b = (i < n - 1 ? 4.0f : 3.5f) - tmp[i];
            x[i] = (rhs[i] - x[i - 1]) / b;
        }
        for (int i = 1; i < n; i++)
            x[n - i - 1] -= tmp[n - i] * x[n - i]; // Backsubstitution.

        return x;
    }

    /**
     * Standard normal density: 0 gives about 0.3989, and ±3 about 0.0044.
     */
    static double getSND_Y_Value(float x) {
        return Math.pow(Math.E, (-x * x / 2)) / Math.sqrt(2 * Math.PI);
    }

    /**
     * Knot x is the array index, shifted to start at 0, while y is the density at the unshifted x.
     * An xRange of 6 gives x 0..6 for -3..3.
     */
    static PointF[] generateSNDCoordinates(int xRange) {
        PointF[] points = new PointF[xRange + 1];
        for (int x = -xRange / 2; x <= xRange / 2; x++) {
            int index = x + xRange / 2;
            points[index] = new PointF(index, (float) getSND_Y_Value((float) x));
        }
        return points;
    }
}
