/*
 * Fits a path through 2D points at given times, with one RotationMath segment for each pair of
 * neighbouring times. Each segment is either a straight line or a quarter arc between its two
 * points. For an arc, the constructor also builds a 101-entry table that turns a fraction of arc
 * length into a fraction of the 90-degree sweep, using the shared static RotationMath.angleTable
 * as scratch space. Queries find the first segment whose endPos is at or past the position by a
 * linear scan. On arc segments, updateAngle is called on a segment before pointX, pointY, tangentX
 * or tangentY is read from it, and that order is kept at each call. Outside the time range,
 * getSlope clamps to the nearest end, while getPos carries on from the first segment's start along
 * a straight line.
 */
package unnamed;

import java.util.Arrays;

public final class ArcCurveFit extends Curve {
    /**
     * Knot times, one more than there are segments: segment i runs from times[i] to times[i+1].
     * They should rise strictly, since each segment divides by its duration. getTimePoints returns
     * this same array.
     */
    public final double[] times;
    public final RotationMath[] segments;

    /**
     * arcModes needs one entry per segment, and points needs one entry per time, with x at [0] and
     * y at [1]. With fewer than two times there are no segments, and every query throws on
     * segments[0].
     */
    public ArcCurveFit(int[] arcModes, double[] times, double[][] points) {
        this.times = times;
        this.segments = new RotationMath[times.length-1];
        // arcMode: 1 and 2 are the two arc directions, 3 is a straight line;
        // prevMode keeps the last arc direction so that mode 3 in arcModes can flip it
        int prevMode = 1;
        int arcMode = 1;

        for (int i = 0; i < segments.length; i++) {
            // Code 0 gives a line without touching prevMode, 1 and 2 set a direction, and 3 flips
            // the last direction; any other code keeps the previous segment's arcMode. For
            // example, arcModes {1,3,3,0,3} yields arcMode 1,2,1,3,2, because the 0 leaves
            // prevMode at 1 for the final flip.
            switch (arcModes[i]) {
                case 0:
                    arcMode = 3;
                    break;
                case 1:
                    prevMode = 1;
                    arcMode = prevMode;
                    break;
                case 2:
                    prevMode = 2;
                    arcMode = prevMode;
                    break;
                case 3:
                    prevMode = prevMode == 1 ? 2 : 1;
                    arcMode = prevMode;
                    break;
            }

            double time1 = times[i];
            double time2 = times[i+1];
            double[] point1 = points[i];
            double x1 = point1[0];
            double y1 = point1[1];
            double[] point2 = points[i+1];
            double x2 = point2[0];
            double y2 = point2[1];

            RotationMath seg = new RotationMath();
            segments[i] = seg;

            seg.enabled = false;
            // Only direction 1 is reversed.
            seg.reversed = arcMode == 1;
            seg.startPos = time1;
            seg.endPos = time2;
            // The time scale is the reciprocal of the duration; for example, times 2 and 6 give
            // 0.25. It turns lengths into speeds below.
            double timeScale = seg.scale = 1.0 / (time2 - time1);

            if (3 == arcMode) {
                seg.enabled = true;
            }

            double deltaX = x2 - x1;
            double deltaY = y2 - y1;
            // A move whose x or y change is under 0.001 is also built as a line, even when an arc
            // was asked for.
            if (seg.enabled || Math.abs(deltaX) < 0.001 || Math.abs(deltaY) < 0.001) {
                seg.enabled = true;
                seg.startX = x1;
                seg.endX = x2;
                seg.startY = y1;
                seg.endY = y2;
                // For a line, angleBase keeps the length and radius the speed, while centerX and
                // centerY hold the velocity that getSlope returns and getPos extrapolates with.
                // For example, (0,0) to (3,4) over 2 time units gives length 5, speed 2.5 and
                // velocity (1.5, 2).
                seg.radius = seg.angleBase = Math.hypot(deltaY, deltaX);
                seg.radius *= timeScale;
                seg.centerX = deltaX / (time2 - time1);
                seg.centerY = deltaY / (time2 - time1);
                // Lines need no sample table, so the arc setup below is skipped.
                continue;
            }

            seg.samples = new double[101];
            // The sign of each radius, and which corner of the box spanned by the two points is
            // the centre, both flip with direction: reversed puts the centre at (x2, y1),
            // otherwise at (x1, y2).
            seg.radiusX = deltaX * (seg.reversed ? -1 : 1);
            seg.radiusY = deltaY * (seg.reversed ? 1 : -1);
            seg.centerX = seg.reversed ? x2 : x1;
            seg.centerY = seg.reversed ? y1 : y2;

            double prevX = 0;
            double prevY = 0;
            double totalArcDist = 0;
            double arcDeltaY = y1 - y2;
            // values is the shared static table, so each arc segment overwrites what the previous
            // one left. The distance loop below fills indices 1 to 90.
            double[] values = RotationMath.angleTable;
            // 91 samples, one per degree from 0 to 90
            for (int j = 0; j < 91; j++) {
                // j * 90.0 / 90.0 equals j, so the angle runs through whole degrees.
                double angle = Math.toRadians(j * 90.0 / 90.0);
                double sineA = Math.sin(angle);
                double cosA = Math.cos(angle);
                // Each step moves along a quarter ellipse with half-axes deltaX and y1 - y2 and
                // adds the chord from the previous degree, so values[j] is the arc length covered
                // by degree j. For a unit circle the total comes to about 1.5708.
                double arcX = sineA * deltaX;
                double arcY = cosA * arcDeltaY;
                if (j > 0) {
                    totalArcDist += Math.hypot(arcX - prevX, arcY - prevY);
                    values[j] = totalArcDist;
                }
                prevX = arcX;
                prevY = arcY;
            }

            seg.angleBase = totalArcDist;
            // Dividing by the total makes values reach 1 at index 90; the table must stay sorted
            // for the binary search below.
            for (int j = 0; j < 91; j++) {
                values[j] /= totalArcDist;
            }

            double[] pct = seg.samples;
            // Inverts the table: for each whole percent of arc length, find the sweep fraction
            // that reaches it. On a miss, binarySearch returns -(insertion point) - 1, and
            // negating that gives insertion point + 1, so idx - 2 and idx - 1 are the entries just
            // below and above, and the gap between them is interpolated linearly. For a circle,
            // values[j] is j/90, so 0.25 falls between values[22] and values[23]: binarySearch
            // gives -24, idx becomes 24, and pct = (22 + 0.5) / 90 = 0.25.
            for (int j = 0; j < 101; j++) {
                double fullPct = j / 100.0;
                int idx = Arrays.binarySearch(values, fullPct);
                if (idx >= 0) {
                    pct[j] = idx / 90.0;
                }
                else if (idx == -1) {
                    pct[j] = 0;
                }
                else {
                    idx = -idx;
                    double distance = values[idx - 2];
                    double totalDistance = values[idx - 1] - distance;
                    pct[j] = ((idx - 2) + (fullPct - distance) / totalDistance)
                            / 90.0;
                }
            }
            // An arc's radius is arc length per time unit, matching the line case.
            seg.radius = seg.angleBase * seg.scale;
        }
    }

    @Override
    public double getPos(double a_position) {
        RotationMath seg = segments[0];
        if (a_position < seg.startPos) {
            double timeOffset = a_position - seg.startPos;
            if (seg.enabled) {
                return (seg.interpolateX(seg.startPos) + timeOffset*segments[0].centerX);
            }
            seg.updateAngle(seg.startPos);
            return (segments[0].pointX() + timeOffset*segments[0].tangentX());
        }

        if (a_position > segments[segments.length-1].endPos) {
            double lastEnd = segments[segments.length-1].endPos;
            double timeOffset = a_position - lastEnd;
            int last = segments.length-1;
            if (segments[last].enabled) {
                return (segments[last].interpolateX(lastEnd)
                        + timeOffset*segments[last].centerX);
            }
            segments[last].updateAngle(lastEnd);
            return (segments[last].pointX() + timeOffset*segments[last].tangentX());
        }

        // Segments are in time order, so the first one with endPos at or past the position
        // contains it. A position exactly on a knot belongs to the earlier segment.
        for (int i = 0; i < segments.length; i++) {
            seg = segments[i];
            if (a_position <= seg.endPos) {
                if (seg.enabled) {
                    return seg.interpolateX(a_position);
                }
                seg.updateAngle(a_position);
                return segments[i].pointX();
            }
        }
        // Reached only when no comparison above holds, as for a NaN position.
        return Double.NaN;
    }

    @Override
    public void getPos(double a_position, double[] a_pos) {
        RotationMath seg = segments[0];
        if (a_position < seg.startPos) {
            double timeOffset = a_position - seg.startPos;
            if (seg.enabled) {
                a_pos[0] = seg.interpolateX(seg.startPos) + timeOffset*segments[0].centerX;
                a_pos[1] = seg.interpolateY(seg.startPos) + timeOffset*segments[0].centerY;
                return;
            }
            seg.updateAngle(seg.startPos);
            a_pos[0] = segments[0].pointX() + timeOffset*segments[0].tangentX();
            a_pos[1] = segments[0].pointY() + timeOffset*segments[0].tangentY();
            return;
        }

        if (a_position > segments[segments.length-1].endPos) {
            double lastEnd = segments[segments.length-1].endPos;
            double timeOffset = a_position - lastEnd;
            int last = segments.length-1;
            seg = segments[last];
            if (seg.enabled) {
                a_pos[0] = segments[last].interpolateX(lastEnd)
                        + timeOffset*segments[last].centerX;
                a_pos[1] = segments[last].interpolateY(lastEnd)
                        + timeOffset*segments[last].centerY;
                return;
            }
            seg.updateAngle(a_position);
            a_pos[0] = segments[last].pointX() + timeOffset*segments[last].tangentX();
            a_pos[1] = segments[last].pointY() + timeOffset*segments[last].tangentY();
            return;
        }

        for (int i = 0; i < segments.length; i++) {
            seg = segments[i];
            if (a_position <= seg.endPos) {
                if (seg.enabled) {
                    a_pos[0] = seg.interpolateX(a_position);
                    a_pos[1] = segments[i].interpolateY(a_position);
                    return;
                }
                seg.updateAngle(a_position);
                a_pos[0] = segments[i].pointX();
                a_pos[1] = segments[i].pointY();
                return;
            }
        }
    }

    @Override
    public void getPos(double a_position, float[] a_pos) {
        RotationMath seg = segments[0];
        if (a_position < seg.startPos) {
            double timeOffset = a_position - seg.startPos;
            if (seg.enabled) {
                a_pos[0] = (float) (seg.interpolateX(seg.startPos)
                            + timeOffset*segments[0].centerX);
                a_pos[1] = (float) (seg.interpolateY(seg.startPos)
                            + timeOffset*segments[0].centerY);
                return;
            }
            seg.updateAngle(seg.startPos);
            a_pos[0] = (float) (segments[0].pointX()
                    + timeOffset*segments[0].tangentX());
            a_pos[1] = (float) (segments[0].pointY()
                    + timeOffset*segments[0].tangentY());
            return;
        }

        if (a_position > segments[segments.length-1].endPos) {
            double lastEnd = segments[segments.length-1].endPos;
            double timeOffset = a_position - lastEnd;
            int last = segments.length-1;
            seg = segments[last];
            if (seg.enabled) {
                a_pos[0] = (float) (segments[last].interpolateX(lastEnd)
                                    + timeOffset*segments[last].centerX);
                a_pos[1] = (float) (segments[last].interpolateY(lastEnd)
                                    + timeOffset*segments[last].centerY);
                return;
            }
            seg.updateAngle(a_position);
            a_pos[0] = (float) segments[last].pointX();
            a_pos[1] = (float) segments[last].pointY();
            return;
        }

        for (int i = 0; i < segments.length; i++) {
            seg = segments[i];
            if (a_position <= seg.endPos) {
                if (seg.enabled) {
                    a_pos[0] = (float) seg.interpolateX(a_position);
                    a_pos[1] = (float) segments[i].interpolateY(a_position);
                    return;
                }
                seg.updateAngle(a_position);
                a_pos[0] = (float) segments[i].pointX();
                a_pos[1] = (float) segments[i].pointY();
                return;
            }
        }
    }

    @Override
    public double getSlope(double a_position) {
        RotationMath seg = segments[0];
        if (a_position < seg.startPos) {
            a_position = seg.startPos;
        }
        if (a_position > segments[segments.length-1].endPos) {
            a_position = segments[segments.length-1].endPos;
        }
        for (int i = 0; i < segments.length; i++) {
            seg = segments[i];
            if (a_position <= seg.endPos) {
                if (seg.enabled) {
                    return seg.centerX;
                }
                seg.updateAngle(a_position);
                return segments[i].tangentX();
            }
        }
        return Double.NaN;
    }

    @Override
    public void getSlope(double a_position, double[] a_slope) {
        RotationMath seg = segments[0];
        if (a_position < seg.startPos) {
            a_position = seg.startPos;
        }
        else if (a_position > segments[segments.length-1].endPos) {
            a_position = segments[segments.length-1].endPos;
        }

        for (int i = 0; i < segments.length; i++) {
            seg = segments[i];
            if (a_position <= seg.endPos) {
                if (seg.enabled) {
                    a_slope[0] = seg.centerX;
                    a_slope[1] = seg.centerY;
                    return;
                }
                seg.updateAngle(a_position);
                a_slope[0] = segments[i].tangentX();
                a_slope[1] = segments[i].tangentY();
                return;
            }
        }
    }

    @Override
    public double[] getTimePoints() {
        return times;
    }
}
