/*
 * Static helpers that turn text descriptions of routes and tracks into records, convert between
 * latitude/longitude and projected easting/northing using quadratic coefficient sets, and reshape
 * and query projected tracks. _loadtrackfile reads a file through _readtextfile and builds pins,
 * overlays and track points. It then projects them with _gpstoprojected and finishes with
 * _computetrackbounds and _computetrackfilebounds. _densifytrack and _simplifytrack resample
 * projected tracks, and the cumulative-distance points that _densifytrack produces are the input
 * type _findnearesttrackpoint searches to snap a position and derive a heading. Smaller utilities
 * check connectivity, split integers into bytes, format durations, sum download sizes and build
 * styled text with CSBuilder; shared state is limited to static string arrays set by
 * _process_globals and mostCurrent, whose _main reference supplies the map directory used by
 * _densifytrack.
 */
package com.milario.derlousberg;

import android.text.Layout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import b4a.example.dateutils;

public class helpers {
    /**
     * _densifytrack dereferences mostCurrent._main, so that reference must be set before the call
     * or a NullPointerException follows.
     */
    private static helpers mostCurrent = new helpers();
    public static String[] stringCacheA = null;
    public static String[] stringCacheB = null;
    public static String[] stringCacheC = null;
    public static String[] stringCacheD = null;
    public static String[] stringCacheE = null;
    public static String[] stringCacheF = null;
    public static String[] stringCacheG = null;
    public static String[] stringCacheH = null;
    public static String[] stringCacheI = null;
    public static String[] stringCacheJ = null;
    public static String[] stringCacheK = null;
    public static String[] stringCacheL = null;
    public static String[] stringCacheM = null;
    public static String[] stringCacheN = null;
    public static String[] stringCacheO = null;
    public static String[] stringCacheP = null;
    public static String[] stringCacheQ = null;
    public static String[] stringCacheR = null;
    public static String[] stringCacheS = null;
    public static String[] stringCacheT = null;
    public static String[] stringCacheU = null;
    public static String[] stringCacheV = null;
    public static String[] stringCacheW = null;
    /**
     * _process_globals fills each of these two tables with seven entries.
     */
    public static String[] lookupStringsA = null;
    public static String[] lookupStringsB = null;
    public static String[] stringCacheX = null;
    public static String[] stringCacheY = null;
    public static String[] stringCacheZ = null;
    public static String[] stringCacheAA = null;
    public static String[] stringCacheAB = null;
    public static String[] stringCacheAC = null;
    public static String[] stringCacheAD = null;
    public static String[] stringCacheAE = null;
    public static String[] stringCacheAF = null;
    public static String[] stringCacheAG = null;
    public static String[] stringCacheAH = null;
    public static String[] stringCacheAI = null;
    public static String[] stringCacheAJ = null;
    public static String[] stringCacheAK = null;
    public static String[] stringCacheAL = null;
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public aws_s3 _aws_s3 = null;
    public activityvideo _activityvideo = null;
    public activityimages _activityimages = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * A code module has no instance object to hand out, so this always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Reaches Android's ConnectivityManager through reflection: it takes the context from
     * processBA when present, asks for the "connectivity" system service, then for its active
     * NetworkInfo. No active network gives null and therefore false; otherwise the answer is
     * isConnectedOrConnecting, which also counts a link that is still being set up as connected.
     */
    public static boolean _isnetworkconnected(BA ba) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _r.GetContext(ba.processBA != null ? ba.processBA : ba);
        _r.Target = _r.RunMethod2("getSystemService", "connectivity", "java.lang.String");
        _r.Target = _r.RunMethod("getActiveNetworkInfo");
        return _r.Target != null ? BA.ObjectToBoolean(_r.RunMethod("isConnectedOrConnecting")) : false;
    }

    /**
     * Keeps bits 0 to 7. Example: 1193046 (0x123456) gives 86 (0x56).
     */
    public static int _lowbyte(BA ba, int _theinteger) throws Exception {
        return Bit.And(_theinteger, 255);
    }

    /**
     * Masks bits 8 to 15 with 0xFF00 and shifts them down by 8. Example: 0x123456 gives 52 (0x34).
     */
    public static int _middlebyte(BA ba, int _theinteger) throws Exception {
        return Bit.UnsignedShiftRight(Bit.And(_theinteger, 65280), 8);
    }

    /**
     * Masks bits 16 to 23 with 0xFF0000 and shifts them down by 16. Example: 0x123456 gives 18
     * (0x12). Bits above 23 are dropped, so the three byte helpers together cover a 24-bit value
     * only.
     */
    public static int _highbyte(BA ba, int _theinteger) throws Exception {
        return Bit.UnsignedShiftRight(Bit.And(_theinteger, 16711680), 16);
    }

    /**
     * Builds hh:mm:ss by truncating each part. Example: 3723500 ms gives 3723500 / 3.6E06 → 1
     * hour; 3723500 mod 3600000 = 123500 → 2 minutes; 3723500 mod 60000 = 3500 → 3 seconds; result
     * "01:02:03". NumberFormat pads every part to at least two digits, and hours are not wrapped
     * at 24, so 100 hours or more shows three hour digits.
     */
    public static String _formatduration(BA ba, long _milliseconds) throws Exception {
        double _restofhour = _milliseconds % 3600000L;
        double _restofminute = _milliseconds % 60000L;
        return Common.NumberFormat((int) (_milliseconds / 3.6E06), 2, 0) + ":"
                + Common.NumberFormat((int) (_restofhour / 60000.0), 2, 0) + ":"
                + Common.NumberFormat((int) (_restofminute / 1000.0), 2, 0);
    }

    // Splits the text at "<" and styles each part according to the two characters following the tag start.
    public static CSBuilder _buildstyledtext(BA ba, String _rawtext, TypefaceWrapper _boldsans,
            TypefaceWrapper _boldserif, TypefaceWrapper _icons, float _fontsizeboldsans, float _fontsizeboldserif,
            float _fontsizeicons) throws Exception {
        // The builder starts with left alignment plus the bold-sans typeface and size pushed, so
        // untagged text uses that style; the PopAll at the end closes whatever is still open,
        // including these three spans.
        CSBuilder _csbg = new CSBuilder();
        _csbg.Initialize().Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_LEFT"));
        _csbg.Typeface(_boldsans.getObject()).Size((int) _fontsizeboldsans);
        // Prefixing "<>" makes the first split piece empty, and that piece is skipped because the
        // loop starts at 1. The text before the first tag becomes a ">" piece, which means plain
        // text. Example: "Hi <ab x" splits into "", ">Hi ", "ab x", giving a plain segment "Hi "
        // and then a segment of type "ab" with content " x".
        String _text = "<>" + _rawtext;
        String[] _iconarray = Regex.Split("<", _text);
        if (_iconarray != null && _iconarray.length > 1) {
            int _lengtharray = _iconarray.length - 1;
            String _type0 = ">";
            for (int _i = 1; _i <= _lengtharray; _i++) {
                // Empty pieces, which arise from two "<" in a row, are ignored.
                if (!_iconarray[_i].equals("")) {
                    String _type;
                    String _content;
                    // A piece starting with ">" comes from "<>" in the text or from the prefix and
                    // switches back to plain style. Any other piece is typed by its first two
                    // characters, or by its only character when it has just one, and the rest is
                    // content.
                    if (_iconarray[_i].startsWith(">")) {
                        _content = _iconarray[_i].substring(1);
                        _type = ">";
                    } else {
                        _type = _iconarray[_i].substring(0, Math.min(2, _iconarray[_i].length()));
                        _content = _iconarray[_i].substring(_type.length());
                    }
                    // Returning to plain after a styled segment pops one style level. A change
                    // between two non-plain types pops nothing here, because each styled case
                    // below pops its own spans.
                    if (!_type.equals(_type0)) {
                        if (_type.equals(">")) {
                            _csbg.Pop();
                        }
                        _type0 = _type;
                    }
                    // A tag with nothing after it only updates _type0 and appends nothing.
                    if (!_content.equals("")) {
                        // The switch index picks the rendering: 0 appends plain text, 1 and 2
                        // append content in bold sans or bold serif at their sizes, and 3 and 4
                        // put icon glyphs in front. A type matching none of the listed strings
                        // falls through to default, and its content is dropped.
                        switch (BA.switchObjectToInt(_type, ">", "", "", "", "")) {
                            case 0:
                                {
                                    _csbg.Append(BA.ObjectToCharSequence(_content));
                                    break;
                                }
                            case 1:
                                {
                                    _csbg.Typeface(_boldsans.getObject()).Size((int) _fontsizeboldsans).Bold()
                                            .Append(BA.ObjectToCharSequence(_content)).Pop().Pop();
                                    break;
                                }
                            case 2:
                                {
                                    _csbg.Typeface(_boldserif.getObject()).Size((int) _fontsizeboldserif)
                                            .Append(BA.ObjectToCharSequence(_content)).Pop().Pop();
                                    break;
                                }
                            case 3:
                                {
                                    // Draws one fixed glyph from the icon typeface, raised by a
                                    // fifth of the icon size (20 gives 4). Three pops then close
                                    // typeface, size and vertical alignment, so the space and
                                    // content that follow use the surrounding style.
                                    _csbg.Typeface(_icons.getObject()).Size((int) _fontsizeicons)
                                            .VerticalAlign((int) (_fontsizeicons / 5.0))
                                            .Append(BA.ObjectToCharSequence(Common.Chr(57677))).Pop().Pop().Pop()
                                            .Append(BA.ObjectToCharSequence(" " + _content));
                                    break;
                                }
                            case 4:
                                {
                                    // The trimmed content is split on "/". One part gives a single
                                    // glyph followed by the whole untrimmed content. Three parts
                                    // give three different glyphs, each followed by its part, so
                                    // "12/3/45" shows glyph, 12, glyph, 3, glyph, 45. Two parts,
                                    // or more than three, append nothing.
                                    String[] _arr = Regex.Split("/", _content.trim());
                                    if (_arr != null) {
                                        if (_arr.length == 1) {
                                            _csbg.Typeface(_icons.getObject()).Size((int) _fontsizeicons)
                                                    .VerticalAlign((int) (_fontsizeicons / 5.0))
                                                    .Append(BA.ObjectToCharSequence(Common.Chr(58678))).Pop().Pop()
                                                    .Pop().Append(BA.ObjectToCharSequence(" " + _content));
                                        }
                                        if (_arr.length == 3) {
                                            _csbg.Typeface(_icons.getObject()).Size((int) _fontsizeicons)
                                                    .VerticalAlign((int) (_fontsizeicons / 5.0))
                                                    .Append(BA.ObjectToCharSequence(Common.Chr(58678))).Pop().Pop()
                                                    .Pop().Append(BA.ObjectToCharSequence(" " + _arr[0] + " "));
                                            _csbg.Typeface(_icons.getObject()).Size((int) _fontsizeicons)
                                                    .VerticalAlign((int) (_fontsizeicons / 5.0))
                                                    .Append(BA.ObjectToCharSequence(Common.Chr(59621))).Pop().Pop()
                                                    .Pop().Append(BA.ObjectToCharSequence(" " + _arr[1] + " "));
                                            _csbg.Typeface(_icons.getObject()).Size((int) _fontsizeicons)
                                                    .VerticalAlign((int) (_fontsizeicons / 5.0))
                                                    .Append(BA.ObjectToCharSequence(Common.Chr(59619))).Pop().Pop()
                                                    .Pop().Append(BA.ObjectToCharSequence(" " + _arr[2]));
                                        }
                                    }
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                }
            }
        }
        _csbg.PopAll();
        return _csbg;
    }

    // Inserts intermediate points so that no two neighbours are farther apart than maxSpacing
    // and accumulates the distance along the track.
    public static _eprojcoordinatewithdistance[] _densifytrack(BA ba, _eprojcoordinate[] _coords,
            double _maxspacing, main._emap _map, boolean _flag) throws Exception {
        _eprojcoordinatewithdistance[] _result;
        // Null or single-point input gives null, since there is no segment to split.
        if (_coords == null) {
            _result = (_eprojcoordinatewithdistance[]) Common.Null;
        } else if (_coords.length < 2) {
            _result = (_eprojcoordinatewithdistance[]) Common.Null;
        } else {
            List _eastings = new List();
            _eastings.Initialize();
            List _northings = new List();
            _northings.Initialize();
            List _elevations = new List();
            _elevations.Initialize();
            // Segment lengths are compared squared, so the square root is taken only for segments
            // that need splitting.
            double _maxspacingsq = _maxspacing * _maxspacing;
            RandomAccessFile _raf = new RandomAccessFile();
            _raf.Initialize2(mostCurrent._main._mapdirectory, _map.Filename, true, true);
            int _lastsegment = _coords.length - 2;
            // Each pass adds the segment's start point and then any inserted points. The final
            // coordinate is added once after the loop, so every input point appears exactly once
            // and in order.
            for (int _i = 0; _i <= _lastsegment; _i++) {
                _eastings.Add(_coords[_i].Easting);
                _northings.Add(_coords[_i].Northing);
                _elevations.Add(_coords[_i].Elevation);
                double _dx = _coords[_i + 1].Easting - _coords[_i].Easting;
                double _dy = _coords[_i + 1].Northing - _coords[_i].Northing;
                double _lengthsq = _dx * _dx + _dy * _dy;
                if (_lengthsq > _maxspacingsq) {
                    // The number of inserted points is ceil(length / maxSpacing) − 1, placed at
                    // fractions j/(steps+1). Example: length 25 with maxSpacing 10 gives ceil(2.5)
                    // − 1 = 2 points at 1/3 and 2/3, about 8.33 apart. A segment exactly
                    // maxSpacing long is not split, because the test above is strictly greater.
                    int _steps = (int) (Common.Ceil(Common.Sqrt(_lengthsq) / _maxspacing) - 1.0);
                    if (_steps > 0) {
                        for (int _j = 1; _j <= _steps; _j++) {
                            double _fraction = (double) _j / (_steps + 1);
                            double _easting = _coords[_i].Easting + _dx * _fraction;
                            double _northing = _fraction * _dy + _coords[_i].Northing;
                            _eastings.Add(_easting);
                            _northings.Add(_northing);
                            // Inserted points get elevation 0 rather than an interpolated value;
                            // only original points keep their elevation.
                            _elevations.Add(0);
                        }
                    }
                }
            }
            _raf.Close();
            _eastings.Add(_coords[_coords.length - 1].Easting);
            _northings.Add(_coords[_coords.length - 1].Northing);
            _elevations.Add(_coords[_coords.length - 1].Elevation);
            _result = new _eprojcoordinatewithdistance[_eastings.getSize()];
            int _length = _result.length;
            for (int _i = 0; _i < _length; _i++) {
                _result[_i] = new _eprojcoordinatewithdistance();
            }
            // The running distance starts from the first point itself, so point 0 gets Distance 0
            // and each later point adds the straight-line length from its predecessor. Example:
            // (0,0), (3,4), (3,10) give 0, 5, 11.
            double _distance = 0.0;
            double _previouseasting = BA.ObjectToNumber(_eastings.Get(0));
            double _previousnorthing = BA.ObjectToNumber(_northings.Get(0));
            int _lastindex = _eastings.getSize() - 1;
            for (int _i = 0; _i <= _lastindex; _i++) {
                _eprojcoordinatewithdistance _point = new _eprojcoordinatewithdistance();
                _point.Easting = BA.ObjectToNumber(_eastings.Get(_i));
                _point.Northing = BA.ObjectToNumber(_northings.Get(_i));
                _point.Elevation = BA.ObjectToNumber(_elevations.Get(_i));
                _result[_i] = _point;
                double _dx = _point.Easting - _previouseasting;
                double _dy = _point.Northing - _previousnorthing;
                _distance += Common.Sqrt(_dy * _dy + _dx * _dx);
                _point.Distance = _distance;
                _previouseasting = _point.Easting;
                _previousnorthing = _point.Northing;
            }
        }
        return _result;
    }

    /**
     * Builds route metadata from asset files: a text description and a JPEG named after the route.
     * name+suffix+".txt" is tried first, with name+".txt" as the fallback, and a null suffix
     * counts as none. The result is null when neither text exists, the JPEG is missing, the text
     * is empty, or it has fewer than four lines.
     */
    public static main._eroutedata _loadroutedata(BA ba, String _name, String _suffix) throws Exception {
        String _textfile = _name + (_suffix == null ? "" : _suffix) + ".txt";
        if (!File.Exists(File.getDirAssets(), _textfile)) {
            if (!File.Exists(File.getDirAssets(), _name + ".txt")) {
                return (main._eroutedata) Common.Null;
            }
            _textfile = _name + ".txt";
        }
        main._eroutedata _route;
        if (!File.Exists(File.getDirAssets(), _name + ".jpg")) {
            _route = (main._eroutedata) Common.Null;
        } else {
            // The UID is the lower-cased route name, and the bitmap is looked up in the assets
            // folder as UID plus ".jpg".
            String _uid = _name.toLowerCase();
            _route = new main._eroutedata();
            _route.Initialize();
            _route.UID = _uid;
            _route.sBitmapDir = File.getDirAssets();
            _route.sBitmapName = _uid + ".jpg";
            String _content = _readtextfile(ba, File.getDirAssets(), _textfile);
            if (_content == null) {
                _route = (main._eroutedata) Common.Null;
            } else if (_content.equals("")) {
                _route = (main._eroutedata) Common.Null;
            } else {
                // In B4A, Common.CRLF is a single line feed. CR LF pairs and lone CRs are both
                // turned into it, so files with any line ending split the same way.
                String _lf = Common.CRLF;
                String _normalized = _content.replace(BA.ObjectToString(Common.Chr(13))
                        + Common.CRLF, _lf)
                        .replace(BA.ObjectToString(Common.Chr(13)), _lf);
                String[] _lines = Regex.Split(_lf, _normalized);
                if (_lines == null) {
                    _route = (main._eroutedata) Common.Null;
                } else if (_lines.length < 4) {
                    _route = (main._eroutedata) Common.Null;
                } else {
                    int _lastline = _lines.length - 1;
                    String _text = "";
                    int _intext = 0;
                    // Empty lines are skipped before the tag checks. Each tag is matched
                    // case-insensitively anywhere in the line, but its value is cut at the tag's
                    // length from the line start, so a tag is expected to begin its line:
                    // "<BigName> Eifel" gives "Eifel".
                    for (int _k = 0; _k <= _lastline; _k++) {
                        if (!_lines[_k].equals("")) {
                            String _line = _lines[_k].trim();
                            String _upper = _line.toUpperCase();
                            // Once a <TEXT> line has been seen, every later non-empty line is
                            // appended to Text, including lines that carry other tags. This append
                            // runs before the <TEXT> test, so the opening line is not appended.
                            // Lines are joined with a line feed.
                            if (_intext == 1) {
                                _text = _text + _lf + _line;
                            }
                            if (_upper.contains("<BIGNAME>")) {
                                _route.BigName = _line.substring(9).trim();
                            }
                            if (_upper.contains("<SMALLNAME>")) {
                                _route.SmallName = _line.substring(11).trim();
                            }
                            if (_upper.contains("<TEASER>")) {
                                _route.Teaser = _line.substring(8).trim();
                            }
                            if (_upper.contains("<TRACK>")) {
                                _route.TrackURL = _line.substring(7).trim();
                            }
                            if (_upper.contains("<FILES>")) {
                                _route.FilesURL = _line.substring(7).trim();
                            }
                            if (_upper.contains("<TEXT>")) {
                                String _firsttext = _line.substring(6).trim();
                                // Text on the <TEXT> line itself is kept only when it is longer
                                // than one character, so "<TEXT> A" starts Text empty.
                                if (_firsttext.length() > 1) {
                                    _text = _firsttext;
                                    _intext = 1;
                                } else {
                                    _intext = 1;
                                }
                            }
                        }
                    }
                    _route.Text = _text;
                }
            }
        }
        return _route;
    }

    // Distance of point (x, y) from the line through (xa, ya) and (xb, yb); 1E20 if both points coincide.
    public static double _distance_point2d_line(BA ba, double _xa, double _ya, double _xb, double _yb, double _x,
            double _y) throws Exception {
        // Computes |cross(A − P, B − A)| / |B − A|, the distance to the infinite line rather than
        // to the segment. Example: line (0,0)–(10,0) and point (3,4) give cross = (−3)(0) −
        // (−4)(10) = 40 and length 10, result 4.
        double _ax = _xa - _x;
        double _ay = _ya - _y;
        double _nx = _xb - _xa;
        double _ny = _yb - _ya;
        double _length = Common.Sqrt(_nx * _nx + _ny * _ny);
        double _result;
        if (_length == 0.0) {
            // _simplifytrack compares this value with a tolerance, so a point whose two neighbours
            // coincide is never removed there.
            _result = 1E20;
        } else {
            double _cross = _ax * _ny - _ay * _nx;
            // The square root of the square is the absolute value of the cross product.
            _result = Common.Sqrt(_cross * _cross) / _length;
        }
        return _result;
    }

    /**
     * Snaps a position (x, y) onto a track of cumulative-distance points and returns the snapped
     * position, elevation, distance along the track and a heading. With fewer than four points,
     * the result is the input position with zero elevation, angle and distance. When history is
     * used, the search prefers a point whose along-track distance fits the previous one, so that
     * where a track passes the same place twice the snap stays on the matching pass.
     */
    public static _eprojcoordinatewithdistanceanddirection _findnearesttrackpoint(BA ba, double _x, double _y,
            _eprojcoordinatewithdistance[] _points, long _sincelastfix, double _accuracy, double _lastdistance,
            long _lasttimestamp, double _maxspeed, boolean _usehistory) throws Exception {
        _eprojcoordinatewithdistanceanddirection _result = new _eprojcoordinatewithdistanceanddirection();
        _result.Easting = _x;
        _result.Northing = _y;
        _result.Elevation = 0.0;
        _result.Angle = 0.0;
        _result.Distance = 0.0;
        if (_points != null && _points.length >= 4) {
            int _candidate = -1;
            // The speed is scaled by 1000 per hour. With no previous distance it becomes
            // 100000000, so every point counts as reachable. Example for the line below: maxSpeed
            // 5 and 90 s since lastTimestamp give 30 + 5000 × 0.025 = 155.
            double _speedlimit = 1000.0 * (_lastdistance <= 0.0 ? 100000.0 : _maxspeed);
            // distance along the track that can have been covered since the last fix
            double _reachable = 30.0 + _speedlimit * ((DateTime.getNow() - _lasttimestamp) / 3.6E06);
            // Without history, a candidate must lie closer than 1000 (1E06 squared); with history,
            // any reachable point qualifies at first.
            double _candidatedistsq = !_usehistory ? 1E06 : 1E20;
            // The track is searched in two halves. For 10 points, the first half covers indexes
            // 0–4 and the second 5–9.
            int _half = (int) (_points.length / 2.0);
            int _halfend = _half - 1;
            int _idx = 0;
            int _nearest = -1;
            double _nearestdistsq = 1E20;
            // Tracks the overall nearest point and, separately, the nearest point whose Distance
            // lies within _reachable of lastDistance. When a point does not improve the candidate,
            // _distsq is reset to the current best, so the assignment after _idx++ leaves
            // _candidatedistsq unchanged.
            while (_idx <= _halfend) {
                double _dx = _points[_idx].Easting - _x;
                double _dy = _points[_idx].Northing - _y;
                double _distsq = _dx * _dx + _dy * _dy;
                if (_distsq < _nearestdistsq) {
                    _nearest = _idx;
                    _nearestdistsq = _distsq;
                }
                if (Common.Abs(_points[_idx].Distance - _lastdistance) < _reachable && _distsq < _candidatedistsq) {
                    _candidate = _idx;
                } else {
                    _distsq = _candidatedistsq;
                }
                _idx++;
                _candidatedistsq = _distsq;
            }
            // This reduces to: the last fix is over 60 s old, or no first-half point is within 60,
            // or history is off. A recent fix with a close first-half point therefore skips the
            // second half entirely.
            if (_sincelastfix > 60000L || _sincelastfix <= 60000L && Common.Sqrt(_nearestdistsq) > 60.0
                    || !_usehistory) {
                int _end = _points.length - 1;
                int _k = _half;
                while (_k <= _end) {
                    double _dx = _points[_k].Easting - _x;
                    double _dy = _points[_k].Northing - _y;
                    double _distsq = _dx * _dx + _dy * _dy;
                    if (_distsq < _nearestdistsq) {
                        _nearest = _k;
                        _nearestdistsq = _distsq;
                    }
                    if (Common.Abs(_points[_k].Distance - _lastdistance) < _reachable
                            && _distsq < _candidatedistsq) {
                        _candidate = _k;
                    } else {
                        _distsq = _candidatedistsq;
                    }
                    _k++;
                    _candidatedistsq = _distsq;
                }
            }
            // The history candidate replaces the plain nearest point only when history is on and
            // the candidate lies within 30 of the position.
            if (_candidate > -1 && Common.Sqrt(_candidatedistsq) <= 30.0 && _usehistory) {
                _nearest = _candidate;
            }
            // At either end, the snap uses the end point itself and the heading of the first or
            // last segment. The angle is π − atan2(dy, dx), so a segment running toward growing
            // easting gives π and one running toward growing northing gives π/2.
            if (_nearest == 0) {
                _result.Easting = _points[0].Easting;
                _result.Northing = _points[0].Northing;
                _result.Elevation = _points[0].Elevation;
                _result.Angle = Math.PI
                        - Common.ATan2(_points[1].Northing - _points[0].Northing,
                        _points[1].Easting - _points[0].Easting);
                _result.Distance = _points[0].Distance;
            } else if (_nearest == _points.length - 1) {
                _result.Easting = _points[_nearest].Easting;
                _result.Northing = _points[_nearest].Northing;
                _result.Elevation = _points[_nearest].Elevation;
                _result.Angle = Math.PI
                        - Common.ATan2(_points[_nearest].Northing - _points[_nearest - 1].Northing,
                        _points[_nearest].Easting - _points[_nearest - 1].Easting);
                _result.Distance = _points[_nearest].Distance;
            } else {
                // refine around the nearest point with a 1 m resolution
                double _stepsq = 1.0 * 1.0;
                // The window covers the segments from nearest − 1 to nearest + 1, clamped so that
                // index to + 1 stays inside the array. For nearest 5 of 10 points, segments 4→5,
                // 5→6 and 6→7 are resampled, ending at point 7.
                int _from = _nearest - 1;
                if (_from < 0) {
                    _from = 0;
                }
                int _to = _nearest + 1;
                if (_to > _points.length - 2) {
                    _to = _points.length - 2;
                }
                List _eastings = new List();
                _eastings.Initialize();
                List _northings = new List();
                _northings.Initialize();
                List _elevations = new List();
                _elevations.Initialize();
                List _distances = new List();
                _distances.Initialize();
                for (; _from <= _to; _from++) {
                    double _dx = _points[_from + 1].Easting - _points[_from].Easting;
                    double _dy = _points[_from + 1].Northing - _points[_from].Northing;
                    double _dz = _points[_from + 1].Elevation - _points[_from].Elevation;
                    // Zero-length segments add no samples; their end point is still added by the
                    // next segment or by the closing append after the loop.
                    if (_dx != 0.0 || _dy != 0.0) {
                        _eastings.Add(_points[_from].Easting);
                        _northings.Add(_points[_from].Northing);
                        _elevations.Add(_points[_from].Elevation);
                        _distances.Add(_points[_from].Distance);
                        double _dd = _points[_from + 1].Distance - _points[_from].Distance;
                        double _lengthsq = _dx * _dx + _dy * _dy;
                        // Segments longer than 1 get ceil(length) − 1 interior samples, with
                        // easting, northing, elevation and along-track distance interpolated
                        // linearly. Example: a segment 3.5 long gets three samples, at 1/4, 2/4
                        // and 3/4.
                        if (_lengthsq > _stepsq) {
                            int _steps = (int) (Common.Ceil(Common.Sqrt(_lengthsq) / 1.0) - 1.0);
                            if (_steps > 0) {
                                for (int _j = 1; _j <= _steps; _j++) {
                                    double _fraction = (double) _j / (_steps + 1);
                                    _eastings.Add(_points[_from].Easting + _dx * _fraction);
                                    _northings.Add(_points[_from].Northing + _dy * _fraction);
                                    _elevations.Add(_points[_from].Elevation + _dz * _fraction);
                                    _distances.Add(_fraction * _dd + _points[_from].Distance);
                                }
                            }
                        }
                    }
                }
                _eastings.Add(_points[_to + 1].Easting);
                _northings.Add(_points[_to + 1].Northing);
                _elevations.Add(_points[_to + 1].Elevation);
                _distances.Add(_points[_to + 1].Distance);
                double _bestdistsq = 1E20;
                int _best = -1;
                int _lastindex = _eastings.getSize() - 1;
                int _m = 0;
                // Uses the same best-so-far pattern as the coarse search: _distsq is replaced by
                // the current best when it is not closer, so _bestdistsq only decreases and _best
                // ends on the closest sample.
                while (_m <= _lastindex) {
                    double _dx = BA.ObjectToNumber(_eastings.Get(_m)) - _x;
                    double _dy = BA.ObjectToNumber(_northings.Get(_m)) - _y;
                    double _distsq = _dx * _dx + _dy * _dy;
                    if (_distsq < _bestdistsq) {
                        _best = _m;
                    } else {
                        _distsq = _bestdistsq;
                    }
                    _m++;
                    _bestdistsq = _distsq;
                }
                double _angle;
                // The heading comes from the step into the best sample, or from the step out of it
                // when the best sample is the first. A zero-length step, or a lone sample, gives
                // angle 0.
                if (_best > 0) {
                    double _dx = BA.ObjectToNumber(_eastings.Get(_best)) - BA.ObjectToNumber(_eastings.Get(_best - 1));
                    double _dy = BA.ObjectToNumber(_northings.Get(_best))
                            - BA.ObjectToNumber(_northings.Get(_best - 1));
                    if (_dx != 0.0 || _dy != 0.0) {
                        _angle = Math.PI - Common.ATan2(_dy, _dx);
                    } else {
                        _angle = 0.0;
                    }
                } else if (_best < _eastings.getSize() - 1) {
                    double _dx = BA.ObjectToNumber(_eastings.Get(_best + 1)) - BA.ObjectToNumber(_eastings.Get(_best));
                    double _dy = BA.ObjectToNumber(_northings.Get(_best + 1))
                            - BA.ObjectToNumber(_northings.Get(_best));
                    if (_dx != 0.0 || _dy != 0.0) {
                        _angle = Math.PI - Common.ATan2(_dy, _dx);
                    } else {
                        _angle = 0.0;
                    }
                } else {
                    _angle = 0.0;
                }
                // The result carries the chosen sample's interpolated values, so Distance and
                // Elevation can fall between two track points.
                _result.Easting = BA.ObjectToNumber(_eastings.Get(_best));
                _result.Northing = BA.ObjectToNumber(_northings.Get(_best));
                _result.Elevation = BA.ObjectToNumber(_elevations.Get(_best));
                _result.Distance = BA.ObjectToNumber(_distances.Get(_best));
                _result.Angle = _angle;
            }
        }
        return _result;
    }

    /**
     * Sums SizeInBytes over the route's file list by upper-cased type tag. Map, slider and
     * main-image files always count; images, videos, audio and overlays count only when their flag
     * is set; any other type adds nothing. A null route or file list gives 0. Example: a
     * <MAINIMAGE> of 500 and a <VIDEO> of 2000 with videos off give 500.
     */
    public static int _gettotaldownloadsize(BA ba, main._eroutedata _route, boolean _withimages,
            boolean _withvideos, boolean _withaudio, boolean _withoverlays) throws Exception {
        int _total;
        if (_route == null) {
            _total = 0;
        } else if (_route.lFiles == null) {
            _total = 0;
        } else {
            int _lastindex = _route.lFiles.getSize() - 1;
            _total = 0;
            for (int _i = 0; _i <= _lastindex; _i++) {
                main._efiletype _file = (main._efiletype) _route.lFiles.Get(_i);
                switch (BA.switchObjectToInt(_file.Typ.toUpperCase(), "<LIDARMAP>", "<AERIALMAP>", "<STREETMAP>",
                        "<SLIDER>", "<MAINIMAGE>", "<IMAGE>", "<VIDEO>", "<AUDIO>", "<OVERLAY>")) {
                    case 0:
                        _total = _file.SizeInBytes + _total;
                        break;
                    case 1:
                        _total = _file.SizeInBytes + _total;
                        break;
                    case 2:
                        _total = _file.SizeInBytes + _total;
                        break;
                    case 3:
                        _total = _file.SizeInBytes + _total;
                        break;
                    case 4:
                        _total = _file.SizeInBytes + _total;
                        break;
                    case 5:
                        if (_withimages) {
                            _total = _file.SizeInBytes + _total;
                        }
                        break;
                    case 6:
                        if (_withvideos) {
                            _total = _file.SizeInBytes + _total;
                        }
                        break;
                    case 7:
                        if (_withaudio) {
                            _total = _file.SizeInBytes + _total;
                        }
                        break;
                    case 8:
                        if (_withoverlays) {
                            _total = _file.SizeInBytes + _total;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return _total;
    }

    /**
     * A null name returns the incoming index unchanged. Otherwise the upper-cased name is compared
     * with fixed strings in order, and the first match sets the index; no match also keeps the
     * incoming index.
     */
    public static int _getindexforname(BA ba, String _name, int _index) throws Exception {
        if (_name != null) {
            String _upper = _name.toUpperCase();
            if (_upper.equals("")) {
                _index = 0;
            } else if (_upper.equals("")) {
                _index = 1;
            } else if (_upper.equals("")) {
                _index = 2;
            } else if (_upper.equals("")) {
                _index = 3;
            } else if (_upper.equals("")) {
                _index = 4;
            } else if (_upper.equals("")) {
                _index = 5;
            } else if (_upper.equals("")) {
                _index = 6;
            }
        }
        return _index;
    }

    /**
     * Starts from an empty label and reaches the per-index branches only when enabled. An index
     * equal to current, or outside 0–6, keeps the starting label.
     */
    public static String _getlabelforindex(BA ba, int _index, boolean _enabled, int _current) throws Exception {
        String _label = "";
        if (_enabled) {
            if (_index == 0 && _current != 0) {
                _label = "";
            } else if (_index == 1 && _current != 1) {
                _label = "";
            } else if (_index == 2 && _current != 2) {
                _label = "";
            } else if (_index == 3 && _current != 3) {
                _label = "";
            } else if (_index == 4 && _current != 4) {
                _label = "";
            } else if (_index == 5 && _current != 5) {
                _label = "";
            } else if (_index == 6 && _current != 6) {
                _label = "";
            }
        }
        return _label;
    }

    // The last three "_"-separated parts of the file name are X0, Y0 and resolution in thousandths.
    public static _eoverlaydata _parseoverlayfilename(BA ba, String _filename) throws Exception {
        // bValid stays false, with Filename still set, for an empty name, a name without exactly
        // one dot, a base without "_", or fewer than four fields. Width, Height and OverlayPoints
        // stay at their defaults. Example: "area_123456_789000_250.png" gives X0 123.456, Y0 789.0
        // and Resolution 0.25. A non-numeric field makes Double.parseDouble throw
        // NumberFormatException, which propagates to the caller.
        _eoverlaydata _data = new _eoverlaydata();
        _data.bValid = false;
        _data.Filename = _filename;
        if (!_filename.equals("")) {
            String[] _nameparts = Regex.Split("\\.", _filename);
            if (_nameparts != null && _nameparts.length == 2 && _nameparts[0].contains("_")) {
                String[] _fields = Regex.Split("_", _nameparts[0]);
                if (_fields != null && _fields.length >= 4) {
                    double _resolution = Double.parseDouble(_fields[_fields.length - 1]) / 1000.0;
                    double _y0 = Double.parseDouble(_fields[_fields.length - 2]) / 1000.0;
                    _data.X0 = Double.parseDouble(_fields[_fields.length - 3]) / 1000.0;
                    _data.Y0 = _y0;
                    _data.Resolution = _resolution;
                    _data.bValid = true;
                }
            }
        }
        return _data;
    }

    /**
     * Computes one bounding box over the projected points of every track and every pin's
     * Easting/Northing, and stores it on the track file. Pins must be projected first, which
     * _loadtrackfile does before calling this. The ±1E20 starting values let any real coordinate
     * replace them, so with no tracks and no pins the stored box stays inverted (XMin 1E20, XMax
     * −1E20). Each track's TrackpointsProj is read without a null check.
     */
    public static String _computetrackfilebounds(BA ba, main._etrackfile _trackfile) throws Exception {
        double _xmin = 1E20;
        double _xmax = -1E20;
        double _ymin = 1E20;
        double _ymax = -1E20;
        if (_trackfile.Tracks != null && _trackfile.Tracks.length > 0) {
            int _lasttrack = _trackfile.Tracks.length - 1;
            for (int _i = 0; _i <= _lasttrack; _i++) {
                _eprojcoordinate[] _coords = _trackfile.Tracks[_i].TrackpointsProj;
                int _lastpoint = _coords.length - 1;
                for (int _j = 0; _j <= _lastpoint; _j++) {
                    if (_xmin > _coords[_j].Easting) {
                        _xmin = _coords[_j].Easting;
                    }
                    if (_ymin > _coords[_j].Northing) {
                        _ymin = _coords[_j].Northing;
                    }
                    if (_xmax < _coords[_j].Easting) {
                        _xmax = _coords[_j].Easting;
                    }
                    if (_ymax < _coords[_j].Northing) {
                        _ymax = _coords[_j].Northing;
                    }
                }
            }
        }
        if (_trackfile.Pins != null && _trackfile.Pins.length > 0) {
            int _lastpin = _trackfile.Pins.length - 1;
            for (int _i = 0; _i <= _lastpin; _i++) {
                main._epin _pin = _trackfile.Pins[_i];
                if (_xmin > _pin.Easting) {
                    _xmin = _pin.Easting;
                }
                if (_ymin > _pin.Northing) {
                    _ymin = _pin.Northing;
                }
                if (_xmax < _pin.Easting) {
                    _xmax = _pin.Easting;
                }
                if (_ymax < _pin.Northing) {
                    _ymax = _pin.Northing;
                }
            }
        }
        _trackfile.XMin = _xmin;
        _trackfile.XMax = _xmax;
        _trackfile.YMin = _ymin;
        _trackfile.YMax = _ymax;
        return "";
    }

    /**
     * Does the same scan as _computetrackfilebounds for a single track. A null track, or one
     * without projected points, keeps whatever bounds it already had. The return value is always
     * "".
     */
    public static String _computetrackbounds(BA ba, main._etrack _track) throws Exception {
        double _ymin = 1E20;
        double _ymax = -1E20;
        if (_track != null && _track.TrackpointsProj != null && _track.TrackpointsProj.length != 0) {
            _eprojcoordinate[] _coords = _track.TrackpointsProj;
            int _lastpoint = _coords.length - 1;
            double _xmax = -1E20;
            double _xmin = 1E20;
            for (int _i = 0; _i <= _lastpoint; _i++) {
                if (_xmin > _coords[_i].Easting) {
                    _xmin = _coords[_i].Easting;
                }
                if (_ymin > _coords[_i].Northing) {
                    _ymin = _coords[_i].Northing;
                }
                if (_xmax < _coords[_i].Easting) {
                    _xmax = _coords[_i].Easting;
                }
                if (_ymax < _coords[_i].Northing) {
                    _ymax = _coords[_i].Northing;
                }
            }
            _track.XMin = _xmin;
            _track.XMax = _xmax;
            _track.YMin = _ymin;
            _track.YMax = _ymax;
        }
        return "";
    }

    // Drops points closer than tolerance * scale to the previous kept point, then repeatedly removes
    // points lying within half that distance of the line through their neighbours.
    public static _eprojcoordinate[] _simplifytrack(BA ba, _eprojcoordinate[] _coords, double _tolerance,
            double _scale) throws Exception {
        // Null or single-point input gives null.
        _eprojcoordinate[] _result;
        if (_coords == null) {
            _result = (_eprojcoordinate[]) Common.Null;
        } else if (_coords.length < 2) {
            _result = (_eprojcoordinate[]) Common.Null;
        } else {
            // Example: tolerance 2 and scale 5 give a spacing of 10 for the first pass and 5 for
            // the line-distance pass.
            double _mindist = _tolerance * _scale;
            double _mindistsq = _mindist * _mindist;
            double[] _xs = new double[_coords.length];
            double[] _ys = new double[_coords.length];
            double _lastx = _coords[0].Easting;
            double _lasty = _coords[0].Northing;
            _xs[0] = _lastx;
            _ys[0] = _lasty;
            // The first pass visits inner points only, so the first and last input points are
            // always kept, the last even when it lies close to the previous kept point.
            int _end = _coords.length - 2;
            int _count = 1;
            for (int _i = 1; _i <= _end; _i++) {
                double _dx = _lastx - _coords[_i].Easting;
                double _dy = _lasty - _coords[_i].Northing;
                if (_dx * _dx + _dy * _dy > _mindistsq) {
                    _lastx = _coords[_i].Easting;
                    _lasty = _coords[_i].Northing;
                    _xs[_count] = _lastx;
                    _ys[_count] = _lasty;
                    _count++;
                }
            }
            _xs[_count] = _coords[_coords.length - 1].Easting;
            _ys[_count] = _coords[_coords.length - 1].Northing;
            int _size = _count + 1;
            int _removedtotal = 0;
            int _newtotal;
            // Rounds repeat while the last round removed at least one point. _previoustotal starts
            // at −1, so the first round always runs, and each round compares the running total
            // before and after.
            for (int _previoustotal = -1; _previoustotal < _removedtotal; _previoustotal = _removedtotal,
                    _removedtotal = _newtotal) {
                boolean[] _removed = new boolean[_size];
                int _lastinner = _removed.length - 2;
                _newtotal = _removedtotal;
                for (int _i = 1; _i <= _lastinner; _i++) {
                    // A point is tested only when its left neighbour survived this round, so two
                    // adjacent points are never dropped in the same round. Endpoints are never
                    // tested, because i runs from 1 to size − 2.
                    if (!_removed[_i - 1] && !_removed[_i] && _distance_point2d_line(ba, _xs[_i - 1], _ys[_i - 1],
                            _xs[_i + 1], _ys[_i + 1], _xs[_i], _ys[_i]) <= _mindist / 2.0) {
                        _removed[_i] = true;
                        _newtotal++;
                    }
                }
                int _lastindex = _removed.length - 1;
                _size = 0;
                // Compacts the survivors to the front of _xs and _ys in place; _size becomes the
                // point count for the next round.
                for (int _i = 0; _i <= _lastindex; _i++) {
                    if (!_removed[_i]) {
                        _xs[_size] = _xs[_i];
                        _ys[_size] = _ys[_i];
                        _size++;
                    }
                }
            }
            // The output holds fresh coordinates with Elevation 0; input elevations are not
            // carried over.
            _result = new _eprojcoordinate[_size];
            int _length = _result.length;
            for (int _i = 0; _i < _length; _i++) {
                _result[_i] = new _eprojcoordinate();
            }
            int _lastindex = _size - 1;
            for (int _i = 0; _i <= _lastindex; _i++) {
                _eprojcoordinate _coord = new _eprojcoordinate();
                _coord.Easting = _xs[_i];
                _coord.Northing = _ys[_i];
                _result[_i] = _coord;
            }
        }
        return _result;
    }

    // Quadratic conversion from latitude/longitude to projected coordinates using coefficients 14 to 27.
    public static _eprojcoordinate _gpstoprojected(BA ba, double _latitude, double _longitude, double[] _coeffs)
            throws Exception {
        // With u = latitude − c[14] and v = longitude − c[15], Easting = c16·u² + c17·u + c18·v² +
        // c19·v + c20·u·v + c21, and Northing uses c22–c27 in the same order. The array needs at
        // least 28 entries, or ArrayIndexOutOfBoundsException is thrown. Elevation stays 0.
        _eprojcoordinate _coord = new _eprojcoordinate();
        double _u = _latitude - _coeffs[14];
        double _v = _longitude - _coeffs[15];
        _coord.Easting = _coeffs[16] * _u * _u + _coeffs[17] * _u + _coeffs[18] * _v * _v + _coeffs[19] * _v
                + _coeffs[20] * _u * _v + _coeffs[21];
        double _partial = _coeffs[22] * _u * _u + _coeffs[23] * _u + _coeffs[24] * _v * _v + _coeffs[25] * _v;
        _coord.Northing = _u * _coeffs[26] * _v + _partial + _coeffs[27];
        return _coord;
    }

    // Quadratic conversion from projected coordinates to latitude/longitude using coefficients 0 to 13.
    public static _egpslocation _projectedtogps(BA ba, double _easting, double _northing, double[] _coeffs)
            throws Exception {
        // Mirrors _gpstoprojected on entries 0 to 13: c0 and c1 offset easting and northing, c2–c7
        // give latitude, and c8–c13 give longitude. Neither set is derived from the other here, so
        // a round trip is only as close as the supplied coefficients make it.
        _egpslocation _location = new _egpslocation();
        double _u = _easting - _coeffs[0];
        double _v = _northing - _coeffs[1];
        _location.Latitude = _coeffs[2] * _u * _u + _coeffs[3] * _u + _coeffs[4] * _v * _v + _coeffs[5] * _v
                + _coeffs[6] * _u * _v + _coeffs[7];
        double _partial = _coeffs[8] * _u * _u + _coeffs[9] * _u + _coeffs[10] * _v * _v + _coeffs[11] * _v;
        _location.Longitude = _u * _coeffs[12] * _v + _partial + _coeffs[13];
        return _location;
    }

    /**
     * Parses a track file from dir into a record with one track and its pins, then projects
     * everything with _gpstoprojected and computes the bounds. Lines before a <TRACKPOINTS> line
     * describe pins; lines after it, up to <\TRACKPOINTS>, are latitude/longitude pairs. The
     * result is null for an empty name, a missing file, or text that splits into one line only.
     * With skipTrackPoints set, the point lines are not parsed.
     */
    public static main._etrackfile _loadtrackfile(BA ba, String _dir, String _filename, double[] _coeffs,
            boolean _skiptrackpoints) throws Exception {
        main._etrackfile _trackfile;
        if (_filename.equals("")) {
            _trackfile = (main._etrackfile) Common.Null;
        } else {
            if (!File.Exists(_dir, _filename)) {
                _trackfile = (main._etrackfile) Common.Null;
            } else {
                String _content = _readtextfile(ba, _dir, _filename);
                String _lf = Common.CRLF;
                // Besides normalising CR, this turns "/>" and "><" into line breaks, so tags
                // written back to back land on separate lines: "<A><B>" becomes "<A>" and "<B>".
                String _normalized = _content.replace(BA.ObjectToString(Common.Chr(13))
                        + Common.CRLF, _lf)
                        .replace(BA.ObjectToString(Common.Chr(13)), _lf).replace("/>", _lf)
                        .replace("><", ">" + _lf + "<");
                String[] _lines = Regex.Split(_lf, _normalized);
                if (_lines == null) {
                    _trackfile = (main._etrackfile) Common.Null;
                } else {
                    if (_lines.length > 1) {
                        main._etrack _track = new main._etrack();
                        _track.Initialize();
                        List _trackpointlist = new List();
                        _trackpointlist.Initialize();
                        List _pinlist = new List();
                        _pinlist.Initialize();
                        List _overlaylist = new List();
                        _overlaylist.Initialize();
                        // without a start tag there are no track points and every line is a pin line
                        int _trackstart = _lines.length;
                        int _lastline = _lines.length - 1;
                        for (int _k = 0; _k <= _lastline; _k++) {
                            // The match uses the trimmed, upper-cased line, so the start marker
                            // may use any case and indentation.
                            if (_lines[_k].trim().toUpperCase().equals("<TRACKPOINTS>")) {
                                _trackstart = _k + 1;
                                break;
                            }
                        }
                        if (!_skiptrackpoints) {
                            int _lastindex = _lines.length - 1;
                            for (int _k = _trackstart; _k <= _lastindex; _k++) {
                                String _line = _lines[_k].trim();
                                if (!_line.equals("")) {
                                    // The end marker is compared against the trimmed line without
                                    // upper-casing, so it must be written in capitals with a
                                    // backslash.
                                    if (_line.equals("<\\TRACKPOINTS>")) {
                                        break;
                                    }
                                    // Only lines of exactly two space-separated parts become
                                    // points: "50.1 6.2" gives latitude 50.1 and longitude 6.2.
                                    // Other lines are skipped, and two non-numeric parts throw
                                    // NumberFormatException.
                                    String[] _parts = Regex.Split(" ", _line);
                                    if (_parts.length == 2) {
                                        main._etrackpoint _point = new main._etrackpoint();
                                        _point.Latitude = Double.parseDouble(_parts[0]);
                                        _point.Longitude = Double.parseDouble(_parts[1]);
                                        _trackpointlist.Add(_point);
                                    }
                                }
                            }
                            main._etrackpoint[] _trackpoints = new main._etrackpoint[_trackpointlist.getSize()];
                            int _length = _trackpoints.length;
                            for (int _k = 0; _k < _length; _k++) {
                                _trackpoints[_k] = new main._etrackpoint();
                            }
                            int _lastpoint = _trackpointlist.getSize() - 1;
                            for (int _k = 0; _k <= _lastpoint; _k++) {
                                _trackpoints[_k] = (main._etrackpoint) _trackpointlist.Get(_k);
                            }
                            _track.Trackpoints = _trackpoints;
                        }
                        // Per-pin values collect in these variables while lines are read and
                        // become a pin object when the pin closes; the same variables are reused
                        // for every pin.
                        String _pinname = "";
                        main._etrackpoint _pinloc = new main._etrackpoint();
                        main._etrackpoint _alarmloc = new main._etrackpoint();
                        String _sliderfile = "";
                        List _imagelist = new List();
                        _imagelist.Initialize();
                        String _pintext = "";
                        String _audiofile = "";
                        String _videofile = "";
                        main._eoverlay _currentoverlay = new main._eoverlay();
                        List _overlaypoints = new List();
                        _overlaypoints.Initialize();
                        _currentoverlay.OverlayPoints = _overlaypoints;
                        int _inpin = 0;
                        int _intext = 0;
                        int _inoverlay = 0;
                        boolean _videonosound = false;
                        // the pin section precedes the track points
                        for (int _lineindex = 0; _lineindex < _trackstart; _lineindex++) {
                            if (!_lines[_lineindex].equals("")) {
                                String _line = _lines[_lineindex].trim();
                                String _upper = _line.toUpperCase().trim();
                                // The line matched here opens a pin. All per-pin state is reset,
                                // the alarm location is set to the −1000 value that means it was
                                // not given, and the previous pin's overlays are cleared.
                                if (_upper.equals("")) {
                                    _pinname = "";
                                    _pinloc.Latitude = 0.0;
                                    _pinloc.Longitude = 0.0;
                                    _alarmloc.Latitude = -1000.0;
                                    _alarmloc.Longitude = -1000.0;
                                    _sliderfile = "";
                                    _imagelist.Clear();
                                    _pintext = "";
                                    _audiofile = "";
                                    _currentoverlay.Filename = "";
                                    _currentoverlay.BigName = "";
                                    _currentoverlay.SmallName = "";
                                    _currentoverlay.OverlayPoints.Clear();
                                    _videofile = "";
                                    _inpin = 1;
                                    _overlaylist.Clear();
                                    _videonosound = false;
                                }
                                // An overlay start resets the reused _currentoverlay. Its fields
                                // are then filled by the overlay tags below, which are read only
                                // while inside a pin.
                                if (_upper.equals("<OVERLAY>")) {
                                    _inoverlay = 1;
                                    _currentoverlay.Filename = "";
                                    _currentoverlay.BigName = "";
                                    _currentoverlay.SmallName = "";
                                    _currentoverlay.OverlayPoints.Clear();
                                }
                                // Closing a pin: a missing alarm location falls back to the pin
                                // location, and the text loses its leading line feed. Audio, video
                                // and each image are kept only if they exist in dir as files, not
                                // folders. VideoNoSound is set only together with an existing
                                // video file.
                                if (_inpin == 1 && _upper.equals("")) {
                                    main._epin _pin = new main._epin();
                                    _pin.Name = _pinname;
                                    _pin.Latitude = _pinloc.Latitude;
                                    _pin.Longitude = _pinloc.Longitude;
                                    if (_alarmloc.Latitude == -1000.0) {
                                        _pin.AlarmLatitude = _pin.Latitude;
                                    } else {
                                        _pin.AlarmLatitude = _alarmloc.Latitude;
                                    }
                                    if (_alarmloc.Longitude == -1000.0) {
                                        _pin.AlarmLongitude = _pin.Longitude;
                                    } else {
                                        _pin.AlarmLongitude = _alarmloc.Longitude;
                                    }
                                    if (_pintext.startsWith(_lf)) {
                                        _pintext = _pintext.substring(1);
                                    }
                                    _pin.Text = _pintext;
                                    _pin.SliderFile = _sliderfile;
                                    _pin.AudioFile = "";
                                    if (File.Exists(_dir, _audiofile)) {
                                        if (!File.IsDirectory(_dir, _audiofile)) {
                                            _pin.AudioFile = _audiofile;
                                        }
                                    }
                                    _pin.VideoFile = "";
                                    if (File.Exists(_dir, _videofile)) {
                                        if (!File.IsDirectory(_dir, _videofile)) {
                                            _pin.VideoFile = _videofile;
                                            _pin.VideoNoSound = _videonosound;
                                        }
                                    }
                                    List _validimages = new List();
                                    _validimages.Initialize();
                                    int _lastimage = _imagelist.getSize() - 1;
                                    for (int _k = 0; _k <= _lastimage; _k++) {
                                        main._eimage _image = (main._eimage) _imagelist.Get(_k);
                                        if (File.Exists(_dir, _image.Filename)) {
                                            if (!File.IsDirectory(_dir, _image.Filename)) {
                                                _validimages.Add(_imagelist.Get(_k));
                                            }
                                        }
                                    }
                                    _pin.lImages = _validimages;
                                    // The overlays, points included, are copied into a new list
                                    // for this pin, because _overlaylist is cleared when the next
                                    // pin opens.
                                    List _overlaycopies = new List();
                                    _overlaycopies.Initialize();
                                    int _overlaycount = _overlaylist.getSize();
                                    for (int _k = 0; _k < _overlaycount; _k++) {
                                        main._eoverlay _source = (main._eoverlay) _overlaylist.Get(_k);
                                        main._eoverlay _copy = new main._eoverlay();
                                        _copy.Filename = _source.Filename;
                                        _copy.BigName = _source.BigName;
                                        _copy.SmallName = _source.SmallName;
                                        List _pointcopies = new List();
                                        _pointcopies.Initialize();
                                        BA.IterableList _sourcepoints = _source.OverlayPoints;
                                        int _pointcount = _sourcepoints.getSize();
                                        for (int _m = 0; _m < _pointcount; _m++) {
                                            _eoverlaypoint _sourcepoint = (_eoverlaypoint) _sourcepoints.Get(_m);
                                            _eoverlaypoint _copypoint = new _eoverlaypoint();
                                            _copypoint.Text = _sourcepoint.Text;
                                            _copypoint.Number = _sourcepoint.Number;
                                            _copypoint.Latitude = _sourcepoint.Latitude;
                                            _copypoint.Longitude = _sourcepoint.Longitude;
                                            _copypoint.Easting = _sourcepoint.Easting;
                                            _copypoint.Northing = _sourcepoint.Northing;
                                            _pointcopies.Add(_copypoint);
                                        }
                                        _copy.OverlayPoints = _pointcopies;
                                        _overlaycopies.Add(_copy);
                                    }
                                    _pin.Overlays = _overlaycopies;
                                    _inpin = 0;
                                    _pinlist.Add(_pin);
                                }
                                if (_inpin == 1) {
                                    if (_upper.contains("<NAME>")) {
                                        // Each value is cut at the tag's length from the line
                                        // start, so each tag must begin its line.
                                        _pinname = _line.substring(6, _line.length()).trim();
                                    }
                                    if (_upper.contains("")) {
                                        // A location line holds two space-separated numbers after
                                        // its first five characters, giving latitude and
                                        // longitude. Any other count leaves the location as it
                                        // was.
                                        String _location = _line.substring(5, _line.length());
                                        String[] _parts = Regex.Split(" ", _location.trim());
                                        if (_parts.length == 2) {
                                            _pinloc.Latitude = Double.parseDouble(_parts[0]);
                                            _pinloc.Longitude = Double.parseDouble(_parts[1]);
                                        }
                                    }
                                    if (_upper.contains("<ALARMLOC>")) {
                                        String _location = _line.substring(10, _line.length());
                                        String[] _parts = Regex.Split(" ", _location.trim());
                                        if (_parts.length == 2) {
                                            _alarmloc.Latitude = Double.parseDouble(_parts[0]);
                                            _alarmloc.Longitude = Double.parseDouble(_parts[1]);
                                        }
                                    }
                                    if (_upper.contains("<SLIDER>")) {
                                        _sliderfile = _line.substring(8, _line.length()).trim();
                                    }
                                    if (_upper.contains("<MAINIMAGE>")) {
                                        String _imagefile = _line.substring(11, _line.length());
                                        main._eimage _image = new main._eimage();
                                        _image.Filename = _imagefile.trim();
                                        _image.Text = "";
                                        // An image line may be followed by an <IMAGETEXT> line
                                        // inside the pin section; its trimmed text after the tag
                                        // becomes the caption. That caption line matches none of
                                        // the other tag checks.
                                        if (_lineindex + 1 < _trackstart
                                                && _lines[_lineindex + 1].toUpperCase().contains("<IMAGETEXT>")) {
                                            _image.Text = _lines[_lineindex + 1].trim().substring(11).trim();
                                        }
                                        _imagelist.Add(_image);
                                    }
                                    if (_upper.contains("<IMAGE>")) {
                                        String _imagefile = _line.substring(7, _line.length());
                                        main._eimage _image = new main._eimage();
                                        _image.Filename = _imagefile.trim();
                                        _image.Text = "";
                                        if (_lineindex + 1 < _trackstart
                                                && _lines[_lineindex + 1].toUpperCase().contains("<IMAGETEXT>")) {
                                            _image.Text = _lines[_lineindex + 1].trim().substring(11).trim();
                                        }
                                        _imagelist.Add(_image);
                                    }
                                    if (_upper.contains("<AUDIO>")) {
                                        _audiofile = _line.substring(7, _line.length()).trim();
                                    }
                                    if (_upper.contains("<VIDEO>")) {
                                        _videofile = _line.substring(7, _line.length()).trim();
                                    }
                                    if (_upper.contains("<VIDEONOSOUND>")) {
                                        _videonosound = true;
                                    }
                                    if (_inoverlay == 1) {
                                        if (_upper.contains("<OFILE>")) {
                                            _currentoverlay.Filename = _line.substring(7, _line.length()).trim();
                                        }
                                        if (_upper.contains("<OBIGNAME>")) {
                                            _currentoverlay.BigName = _line.substring(10, _line.length()).trim();
                                        }
                                        if (_upper.contains("<OSMALLNAME>")) {
                                            _currentoverlay.SmallName = _line.substring(12, _line.length()).trim();
                                        }
                                        if (_upper.contains("<OPOI>")) {
                                            String _poi = _line.substring(6, _line.length()).trim();
                                            String[] _parts = Regex.Split(" ", _poi);
                                            // A point line reads number, latitude, longitude, then
                                            // label words: "3 50.1 6.2 Old mill" gives Number 3
                                            // and label "Old mill". Lines with fewer than four
                                            // parts are ignored, and the number is parsed as a
                                            // double and then truncated.
                                            if (_parts != null && _parts.length >= 4) {
                                                _eoverlaypoint _point = new _eoverlaypoint();
                                                _point.Number = (int) Double.parseDouble(_parts[0]);
                                                _point.Latitude = Double.parseDouble(_parts[1]);
                                                _point.Longitude = Double.parseDouble(_parts[2]);
                                                String _label = "";
                                                int _lastpart = _parts.length - 1;
                                                for (int _k = 3; _k <= _lastpart; _k++) {
                                                    _label = _label + _parts[_k] + " ";
                                                }
                                                _point.Text = _label.trim();
                                                _currentoverlay.OverlayPoints.Add(_point);
                                            }
                                        }
                                    }
                                    // Overlay end: a snapshot of _currentoverlay goes into
                                    // _overlaylist, because _currentoverlay and its point list are
                                    // cleared and reused for the next overlay.
                                    if (_upper.contains("<\\OVERLAY>")) {
                                        _inoverlay = 0;
                                        main._eoverlay _finished = new main._eoverlay();
                                        List _pointcopies = new List();
                                        _pointcopies.Initialize();
                                        _finished.Filename = _currentoverlay.Filename;
                                        _finished.BigName = _currentoverlay.BigName;
                                        _finished.SmallName = _currentoverlay.SmallName;
                                        BA.IterableList _sourcepoints = _currentoverlay.OverlayPoints;
                                        int _pointcount = _sourcepoints.getSize();
                                        for (int _k = 0; _k < _pointcount; _k++) {
                                            _eoverlaypoint _sourcepoint = (_eoverlaypoint) _sourcepoints.Get(_k);
                                            _eoverlaypoint _copypoint = new _eoverlaypoint();
                                            _copypoint.Text = _sourcepoint.Text;
                                            _copypoint.Number = _sourcepoint.Number;
                                            _copypoint.Northing = _sourcepoint.Northing;
                                            _copypoint.Easting = _sourcepoint.Easting;
                                            _copypoint.Latitude = _sourcepoint.Latitude;
                                            _copypoint.Longitude = _sourcepoint.Longitude;
                                            _pointcopies.Add(_copypoint);
                                        }
                                        _finished.OverlayPoints = _pointcopies;
                                        _overlaylist.Add(_finished);
                                    }
                                    // The order of these steps matters. The end test runs before
                                    // the append, so the closing line is not part of the text. The
                                    // start test runs after it, so the <TEXT> line and anything
                                    // written on it are discarded. Lines in between, tag lines
                                    // included, are appended with a leading line feed.
                                    if (_upper.contains("<\\TEXT>")) {
                                        _intext = 0;
                                    }
                                    _pintext = _intext == 1 ? _pintext + _lf + _line.trim() : _pintext;
                                    if (_upper.contains("<TEXT>")) {
                                        _pintext = "";
                                        _intext = 1;
                                    }
                                }
                            }
                        }
                        // Reached only when the text has more than one line. Header is set to "",
                        // and Pins is assigned only when at least one pin was closed.
                        _trackfile = new main._etrackfile();
                        _trackfile.Header = "";
                        if (_pinlist.getSize() > 0) {
                            main._epin[] _pins = new main._epin[_pinlist.getSize()];
                            int _length = _pins.length;
                            for (int _k = 0; _k < _length; _k++) {
                                _pins[_k] = new main._epin();
                            }
                            int _lastpin = _pinlist.getSize() - 1;
                            for (int _k = 0; _k <= _lastpin; _k++) {
                                _pins[_k] = (main._epin) _pinlist.Get(_k);
                                if (_pins[_k].Name.equals("")) {
                                    _pins[_k].Name = "";
                                }
                            }
                            _trackfile.Pins = _pins;
                        }
                        // The file always yields exactly one track, which holds all parsed points.
                        main._etrack[] _tracks = new main._etrack[1];
                        int _length = _tracks.length;
                        for (int _k = 0; _k < _length; _k++) {
                            _tracks[_k] = new main._etrack();
                        }
                        _tracks[0] = _track;
                        _trackfile.Tracks = _tracks;
                        if (_trackfile.Tracks != null && _trackfile.Tracks.length > 0) {
                            int _lasttrack = _trackfile.Tracks.length - 1;
                            for (int _k = 0; _k <= _lasttrack; _k++) {
                                main._etrack _currenttrack = _trackfile.Tracks[_k];
                                main._etrackpoint[] _trackpoints = _currenttrack.Trackpoints;
                                // Each track point is projected with the file's coefficients at
                                // elevation 0, and the per-track bounds are then computed from
                                // that projection.
                                _eprojcoordinate[] _projected = new _eprojcoordinate[_trackpoints.length];
                                int _projectedlength = _projected.length;
                                for (int _m = 0; _m < _projectedlength; _m++) {
                                    _projected[_m] = new _eprojcoordinate();
                                }
                                int _lastpoint = _trackpoints.length - 1;
                                for (int _m = 0; _m <= _lastpoint; _m++) {
                                    _projected[_m] = _gpstoprojected(ba, _trackpoints[_m].Latitude,
                                            _trackpoints[_m].Longitude, _coeffs);
                                    _projected[_m].Elevation = 0.0;
                                }
                                _currenttrack.TrackpointsProj = _projected;
                                _computetrackbounds(ba, _currenttrack);
                                _trackfile.Tracks[_k] = _currenttrack;
                            }
                        }
                        // Pins, their alarm positions and every overlay point are projected in
                        // place. This has to happen before _computetrackfilebounds, which reads
                        // the pin eastings and northings. ProximityAlarmRaised starts false for
                        // each loaded pin.
                        if (_trackfile.Pins != null && _trackfile.Pins.length > 0) {
                            int _lastpin = _trackfile.Pins.length - 1;
                            for (int _k = 0; _k <= _lastpin; _k++) {
                                main._epin _pin = _trackfile.Pins[_k];
                                _eprojcoordinate _pincoord = _gpstoprojected(ba, _pin.Latitude, _pin.Longitude,
                                        _coeffs);
                                _pin.Easting = _pincoord.Easting;
                                _pin.Northing = _pincoord.Northing;
                                _eprojcoordinate _alarmcoord = _gpstoprojected(ba, _pin.AlarmLatitude,
                                        _pin.AlarmLongitude, _coeffs);
                                _pin.AlarmEasting = _alarmcoord.Easting;
                                _pin.AlarmNorthing = _alarmcoord.Northing;
                                BA.IterableList _overlays = _pin.Overlays;
                                int _overlaycount = _overlays.getSize();
                                for (int _m = 0; _m < _overlaycount; _m++) {
                                    BA.IterableList _points = ((main._eoverlay) _overlays.Get(_m)).OverlayPoints;
                                    int _pointcount = _points.getSize();
                                    for (int _n = 0; _n < _pointcount; _n++) {
                                        _eoverlaypoint _point = (_eoverlaypoint) _points.Get(_n);
                                        _eprojcoordinate _pointcoord = _gpstoprojected(ba, _point.Latitude,
                                                _point.Longitude, _coeffs);
                                        _point.Easting = _pointcoord.Easting;
                                        _point.Northing = _pointcoord.Northing;
                                    }
                                }
                                _pin.ProximityAlarmRaised = false;
                                _trackfile.Pins[_k] = _pin;
                            }
                        }
                        _computetrackfilebounds(ba, _trackfile);
                        return _trackfile;
                    }
                    // Text that splits into one line or fewer yields null.
                    _trackfile = (main._etrackfile) Common.Null;
                }
            }
        }
        return _trackfile;
    }

    /**
     * Resets the module's static arrays: each string cache becomes an empty array, and each lookup
     * table gets seven entries from main.decodeString.
     */
    public static String _process_globals() throws Exception {
        stringCacheA = new String[]{};
        stringCacheB = new String[]{};
        stringCacheC = new String[]{};
        stringCacheD = new String[]{};
        stringCacheE = new String[]{};
        stringCacheF = new String[]{};
        stringCacheG = new String[]{};
        stringCacheH = new String[]{};
        stringCacheI = new String[]{};
        stringCacheJ = new String[]{};
        stringCacheK = new String[]{};
        stringCacheL = new String[]{};
        stringCacheM = new String[]{};
        stringCacheN = new String[]{};
        stringCacheO = new String[]{};
        stringCacheP = new String[]{};
        stringCacheQ = new String[]{};
        stringCacheR = new String[]{};
        stringCacheS = new String[]{};
        stringCacheT = new String[]{};
        stringCacheU = new String[]{};
        stringCacheV = new String[]{};
        stringCacheW = new String[]{};
        lookupStringsA = new String[]{main.decodeString(new byte[]{}, 319955), main.decodeString(new byte[]{}, 593906),
                main.decodeString(new byte[]{}, 31653), main.decodeString(new byte[]{}, 243254),
                main.decodeString(new byte[]{}, 66434), main.decodeString(new byte[]{}, 402441),
                main.decodeString(new byte[]{}, 239694)};
        lookupStringsB = new String[]{main.decodeString(new byte[]{}, 833228), main.decodeString(new byte[]{}, 354054),
                main.decodeString(new byte[]{}, 235944), main.decodeString(new byte[]{}, 304748),
                main.decodeString(new byte[]{}, 900008), main.decodeString(new byte[]{}, 695984),
                main.decodeString(new byte[]{}, 605722)};
        stringCacheX = new String[]{};
        stringCacheY = new String[]{};
        stringCacheZ = new String[]{};
        stringCacheAA = new String[]{};
        stringCacheAB = new String[]{};
        stringCacheAC = new String[]{};
        stringCacheAD = new String[]{};
        stringCacheAE = new String[]{};
        stringCacheAF = new String[]{};
        stringCacheAG = new String[]{};
        stringCacheAH = new String[]{};
        stringCacheAI = new String[]{};
        stringCacheAJ = new String[]{};
        stringCacheAK = new String[]{};
        stringCacheAL = new String[]{};
        return "";
    }

    // Reads a text file and strips a leading byte order mark; returns "" if the file does not exist.
    public static String _readtextfile(BA ba, String _dir, String _filename) throws Exception {
        // A missing file returns "" instead of throwing, and _loadroutedata treats that like an
        // empty file. Stripping U+FEFF keeps exact comparisons of the first line, such as the
        // <TRACKPOINTS> check in _loadtrackfile, working for files saved with a signature.
        String _text;
        if (!File.Exists(_dir, _filename)) {
            _text = "";
        } else {
            _text = File.ReadString(_dir, _filename);
            if (_text.startsWith(BA.ObjectToString(Common.Chr(65279)))) {
                _text = _text.substring(1);
            }
        }
        return _text;
    }

    /**
     * One numbered point of interest on an overlay, parsed from a point line in _loadtrackfile
     * with number, label, latitude and longitude. Easting and Northing are filled in later from
     * _gpstoprojected.
     */
    public static class _eoverlaypoint {
        public double Easting;
        public boolean IsInitialized;
        public double Latitude;
        public double Longitude;
        public double Northing;
        public int Number;
        public String Text;

        public void Initialize() {
            IsInitialized = true;
            Number = 0;
            Latitude = 0.0;
            Longitude = 0.0;
            Text = "";
            Easting = 0.0;
            Northing = 0.0;
        }

        @Override
        public String toString() {
            // BA.TypeToString renders the record's fields as text, which is useful for logging.
            return BA.TypeToString(this, false);
        }
    }

    /**
     * The result of _parseoverlayfilename: origin X0/Y0 and Resolution taken from the file name,
     * with bValid telling whether parsing succeeded.
     */
    public static class _eoverlaydata {
        public String Filename;
        public int Height;
        public boolean IsInitialized;
        public List OverlayPoints;
        public double Resolution;
        public int Width;
        public double X0;
        public double Y0;
        public boolean bValid;

        public void Initialize() {
            IsInitialized = true;
            Filename = "";
            X0 = 0.0;
            Y0 = 0.0;
            Resolution = 0.0;
            bValid = false;
            Width = 0;
            Height = 0;
            // A new List wrapper is created here but not initialized; it still has to be
            // initialized before items are added.
            OverlayPoints = new List();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * A projected point plus its cumulative distance along the track, as produced by _densifytrack
     * and searched by _findnearesttrackpoint.
     */
    public static class _eprojcoordinatewithdistance {
        public double Distance;
        public double Easting;
        public double Elevation;
        public boolean IsInitialized;
        public double Northing;

        public void Initialize() {
            IsInitialized = true;
            Easting = 0.0;
            Northing = 0.0;
            Distance = 0.0;
            Elevation = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * The snap result of _findnearesttrackpoint: position, elevation, along-track distance, and
     * Angle = π − atan2(dy, dx) in radians.
     */
    public static class _eprojcoordinatewithdistanceanddirection {
        public double Angle;
        public double Distance;
        public double Easting;
        public double Elevation;
        public boolean IsInitialized;
        public double Northing;

        public void Initialize() {
            IsInitialized = true;
            Easting = 0.0;
            Northing = 0.0;
            Angle = 0.0;
            Distance = 0.0;
            Elevation = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * The latitude/longitude pair returned by _projectedtogps.
     */
    public static class _egpslocation {
        public boolean IsInitialized;
        public double Latitude;
        public double Longitude;

        public void Initialize() {
            IsInitialized = true;
            Latitude = 0.0;
            Longitude = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _epoint {
        public boolean IsInitialized;
        public double X;
        public double Y;

        public void Initialize() {
            IsInitialized = true;
            X = 0.0;
            Y = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * A projected easting/northing with elevation; _gpstoprojected and _simplifytrack create these
     * with elevation 0.
     */
    public static class _eprojcoordinate {
        public double Easting;
        public double Elevation;
        public boolean IsInitialized;
        public double Northing;

        public void Initialize() {
            IsInitialized = true;
            Easting = 0.0;
            Northing = 0.0;
            Elevation = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
