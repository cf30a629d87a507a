/*
 * Builds the parts of an AWS Signature Version 4 request for S3 from a set of static settings: the
 * Authorization header value, the request headers and the request URL. The caller fills the static
 * fields and then reads _getauthorization, _getrequestheaders and _geturl. Every value is
 * recomputed from those fields on each call, so the fields must not change between these calls.
 * The signature chains HMAC-SHA256 over date, region, service and "aws4_request", passing each key
 * along as lowercase hex, and signs a string built from the SHA-256 of the canonical request.
 * Methods that format the timestamp set the shared DateTime date format first, because other
 * methods leave it in a different pattern.
 */
package com.milario.derlousberg;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

public class aws_s3 
{
	private static aws_s3 mostCurrent = new aws_s3();
		
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	
	/**
	 * Request settings shared by every method; _process_globals resets them to empty strings,
	 * empty maps, an empty payload and a zero timestamp.
	 */
	public static boolean _aws_uri_is_path_style = false;
	public static String _aws_access_key_id = "";
	public static String _aws_secret_access_key = "";
	public static String _aws_region = "";
	public static String _aws_end_point = "";
	public static String _aws_s3_bucket_name = "";
	public static String _aws_s3_file_name = "";
	public static String _aws_s3_httpmethod = "";
	public static Map _aws_s3_query_map = null;
	public static byte[] _aws_s3_payload = null;
	/**
	 * Timestamp in milliseconds, formatted by DateTime into both the x-amz-date header and the
	 * date part of the credential scope, so the two come from one value.
	 */
	public static long _aws_s3_gmt_datetime = 0L;
	public static Map _aws_s3_otherheader_map = null;
	/**
	 * Joins algorithm, Credential=<key id>/<scope>, SignedHeaders=<list> and Signature=<hex> with
	 * commas and no spaces; building the signature recomputes the request headers and the
	 * canonical request.
	 */
	public static String _getauthorization(BA ba) throws Exception{
		return "AWS4-HMAC-SHA256 " + "Credential=" + _aws_access_key_id + "/" + _getcredentialscope(ba) + "," + "SignedHeaders=" + _getsignedheaders(ba) + "," + "Signature=" + _getsignature(ba);
	}
	/**
	 * Lists every header from _getrequestheaders as lowercase name, colon, trimmed value and
	 * newline, sorted by name ignoring case; with no extra headers this gives three lines, host,
	 * x-amz-content-sha256 and x-amz-date, each ending in a newline.
	 */
	public static String _getcanonicalheaders(BA ba) throws Exception{
		Map _m = new Map();
		List _list = new List();
		_keyvaluetype _kv = null;
		String _key = "";
		String _value = "";
		String _result = "";
		_m.Initialize();
		_m = _getrequestheaders(ba);
		_list.Initialize();
		final BA.IterableList keys = _m.Keys();
		int size = keys.getSize();
		for (int i = 0;i < size;i++) {
			_key = BA.ObjectToString(keys.Get(i));
			_kv = new _keyvaluetype();
			_kv.key = _key;
			_kv.value = BA.ObjectToString(_m.Get(_key));
			_list.Add(_kv);
		}
		_list.SortTypeCaseInsensitive("key",true);
		_kv = new _keyvaluetype();
		int limit = _list.getSize()-1;
		for (int i = 0;i <= limit;i++) {
			_kv = (_keyvaluetype)(_list.Get(i));
			_value = _kv.value.trim();
			_result = _result+_kv.key.toLowerCase()+":"+_value+"\n";
		}
		return _result;
	}
	/**
	 * Encodes each key and value with slashes encoded, sorts by the encoded key and joins the
	 * pairs as key=value with '&'; an empty value still gives "key=", and an empty map gives an
	 * empty string.
	 */
	public static String _getcanonicalquerystring(BA ba) throws Exception{
		String _result = "";
		List _list = null;
		_keyvaluetype _kv = null;
		String _key = "";
		_list = new List();
		_list.Initialize();
		final BA.IterableList t5 = _aws_s3_query_map.Keys();
		final int size2 = t5.getSize();
		for (int index2 = 0 ;index2 < size2 ;index2++ ){
			_key = BA.ObjectToString(t5.Get(index2));
			_kv = new _keyvaluetype();
			_kv.key = _uriencode(ba,_key,true);
			_kv.value = _uriencode(ba,BA.ObjectToString(_aws_s3_query_map.Get(_key)),true);
			_list.Add(_kv);
		}
		// the signature requires the parameters sorted by encoded key in byte order
		_list.SortType("key",true);
		_kv = new _keyvaluetype();
		int limit6 = _list.getSize()-1;
		for (int index6 = 0; index6 <= limit6; index6++) {
			_kv = (_keyvaluetype)(_list.Get(index6));
			if ((_result).equals("") == false) { 
				_result = _result+"&";
			}
			_result = _result+_kv.key+"="+_kv.value;
		}
		return _result;
	}
	/**
	 * Joins method, canonical URI, query string, canonical headers, signed headers and payload
	 * hash with newlines; because the header block already ends in a newline, a blank line
	 * separates it from the signed-header list.
	 */
	public static String _getcanonicalrequest(BA ba) throws Exception{
		String _crlf = "";
		String _result = "";
		_crlf = "\n";
		_result = _aws_s3_httpmethod+_crlf;
		_result = _result+_getcanonicaluri(ba)+_crlf;
		_result = _result+_getcanonicalquerystring(ba)+_crlf;
		_result = _result+_getcanonicalheaders(ba)+_crlf;
		_result = _result+_getsignedheaders(ba)+_crlf;
		_result = _result+_sha256hex(ba,_aws_s3_payload);
		return _result;
	}
	public static String _getcanonicaluri(BA ba) throws Exception{
		String _uri_ = "";
		// Path style puts the bucket first, e.g. bucket "b" and file "x/y.jpg" give "/b/x/y.jpg",
		// while virtual-host style gives "/x/y.jpg"; slashes stay literal in this encoding.
		_uri_ = (_aws_uri_is_path_style?("/"+_aws_s3_bucket_name+"/"):"/");
		_uri_ = _uri_+_aws_s3_file_name;
		return _uriencode(ba,_uri_,false);
	}
	/**
	 * The empty default payload still yields the hash of zero bytes, which feeds both the content
	 * header and the canonical request.
	 */
	public static String _sha256hex(BA ba,byte[] _data) throws Exception{
		CipherWrapper.MessageDigestWrapper _hash = null;
		ByteConverter _bconv = null;
		_hash = new CipherWrapper.MessageDigestWrapper();
		_bconv = new ByteConverter();
		return _bconv.HexFromBytes(_hash.GetMessageDigest(_data, "SHA-256")).toLowerCase();
	}
	/**
	 * Computes HMAC-SHA256 of the UTF-8 data and returns lowercase hex; when isKeyHex is set, the
	 * key is a previous step's hex output decoded back to raw bytes, otherwise it is the UTF-8
	 * bytes of the string.
	 */
	public static String _hmacsha256hex(BA ba,String _key,String _data,boolean _iskeyhex) throws Exception{
		CipherWrapper.MacWrapper _mac = null;
		CipherWrapper.KeyGeneratorWrapper _kg = null;
		ByteConverter _bconv = null;
		_mac = new CipherWrapper.MacWrapper();
		_kg = new CipherWrapper.KeyGeneratorWrapper();
		_bconv = new ByteConverter();
		_kg.Initialize("HMACSHA256");
		if (_iskeyhex) { 
			_kg.KeyFromBytes(_bconv.HexToBytes(_key));
		}else {
			_kg.KeyFromBytes(_key.getBytes("UTF8"));
		}
		_mac.Initialise("HMACSHA256",_kg.getKey());
		_mac.Update(_data.getBytes("UTF8"));
		return _bconv.HexFromBytes(_mac.Sign()).toLowerCase();
	}
	public static String _geturl(BA ba) throws Exception{
		String _url = "";
		String _key = "";
		String _value = "";
		// Query parameters are appended in map order, encoded as in the canonical query string. A
		// parameter with an empty value is written as the bare key.
		_url = (_aws_uri_is_path_style?("https://"+_aws_end_point):("https://"+_aws_s3_bucket_name+"."+_aws_end_point))+_getcanonicaluri(ba);
		// The '?' is added only when there is at least one parameter, so a request without a query
		// has a bare path.
		if (_aws_s3_query_map.getSize()>0) { 
			_url = _url+"?";
		}
		final BA.IterableList t7 = _aws_s3_query_map.Keys();
		final int size5 = t7.getSize();
		for (int index5 = 0 ;index5 < size5 ;index5++ ){
			_key = BA.ObjectToString(t7.Get(index5));
			// separate every parameter after the first one
			if (index5 > 0) { 
				_url = _url+"&";
			}
			_url = _url+_uriencode(ba,_key,true);
			_value = BA.ObjectToString(_aws_s3_query_map.Get(_key));
			if ((_value).equals("") == false) { 
				_url = _url+"="+_uriencode(ba,_value,true);
			}
		}
		return _url;
	}
	/**
	 * Returns a new map with host, x-amz-content-sha256 and x-amz-date, then copies the extra
	 * headers into it; an extra header with one of these exact names replaces the computed value.
	 */
	public static Map _getrequestheaders(BA ba) throws Exception{
		Map _m = new Map();
		String _key = "";
		_m.Initialize();
		// path style addresses the bucket in the path, otherwise in the host name
		if (_aws_uri_is_path_style) { 
			_m.Put("host",_aws_end_point);
		}else {
			_m.Put("host",_aws_s3_bucket_name+"."+_aws_end_point);
		}
		_m.Put("x-amz-content-sha256",_sha256hex(ba,_aws_s3_payload));
		// The date-only methods leave the shared format as yyyyMMdd, so the full pattern must be
		// set again here before formatting.
		DateTime.setDateFormat("yyyyMMdd'T'HHmmss'Z'");
		_m.Put("x-amz-date",DateTime.Date(_aws_s3_gmt_datetime));
		final BA.IterableList t17 = _aws_s3_otherheader_map.Keys();
		final int size15 = t17.getSize();
		for (int index15 = 0 ;index15 < size15 ;index15++ ){
			_key = BA.ObjectToString(t17.Get(index15));
			_m.Put(_key,_aws_s3_otherheader_map.Get(_key));
		}
		return _m;
	}
	/**
	 * First link of the key chain: the key is "AWS4" plus the secret as text and the data is the
	 * yyyyMMdd date; the region, service and signing keys each use the previous hex result as
	 * their key.
	 */
	public static String _getdatekey(BA ba) throws Exception{
		DateTime.setDateFormat("yyyyMMdd");
		return _hmacsha256hex(ba,"AWS4"+_aws_secret_access_key,DateTime.Date(_aws_s3_gmt_datetime),false);
	}
	public static String _getregionkey(BA ba) throws Exception{
		return _hmacsha256hex(ba,_getdatekey(ba),_aws_region,true);
	}
	public static String _getservicekey(BA ba) throws Exception{
		return _hmacsha256hex(ba,_getregionkey(ba),"s3",true);
	}
	/**
	 * Produces date/region/s3/aws4_request, the same scope used in the Credential field and in the
	 * string to sign.
	 */
	public static String _getcredentialscope(BA ba) throws Exception{
		String _result = "";
		DateTime.setDateFormat("yyyyMMdd");
		_result = DateTime.Date(_aws_s3_gmt_datetime)+"/";
		_result = _result+_aws_region+"/";
		_result = _result+"s3"+"/aws4_request";
		return _result;
	}
	public static String _getsignature(BA ba) throws Exception{
		return _hmacsha256hex(ba,_getsigningkey(ba),_getstringtosign(ba),true);
	}
	/**
	 * Builds the semicolon-separated list of lowercase header names from a fresh call to
	 * _getrequestheaders, in the same case-insensitive order as _getcanonicalheaders, so both list
	 * the same headers.
	 */
	public static String _getsignedheaders(BA ba) throws Exception{
		String _s = "";
		Map _m = new Map();
		List _list = new List();
		_keyvaluetype _kv = null;
		_m.Initialize();
		_m = _getrequestheaders(ba);
		_list.Initialize();
		final BA.IterableList t23 = _m.Keys();
		final int size19 = t23.getSize();
		for (int index19 = 0 ;index19 < size19 ;index19++ ){
			String _key = BA.ObjectToString(t23.Get(index19));
			_kv = new _keyvaluetype();
			_kv.key = _key;
			_kv.value = BA.ObjectToString(_m.Get(_key));
			_list.Add(_kv);
		}
		_list.SortTypeCaseInsensitive("key",true);
		_kv = new _keyvaluetype();
		int limit24 = _list.getSize()-1;
		for (int index24 = 0; index24 <= limit24; index24++) {
			_kv = (_keyvaluetype)(_list.Get(index24));
			if ((_s).equals("") == false) { 
				_s = _s+";";
			}
			_s = _s+_kv.key.toLowerCase();
		}
		return _s;
	}
	public static String _getsigningkey(BA ba) throws Exception{
		return _hmacsha256hex(ba,_getservicekey(ba),"aws4_request",true);
	}
	/**
	 * Four lines: algorithm, full timestamp, credential scope and the hex SHA-256 of the UTF-8
	 * canonical request, with no trailing newline.
	 */
	public static String _getstringtosign(BA ba) throws Exception{
		String _crlf = "";
		String _result = "";
		_crlf = "\n";
		_result = "AWS4-HMAC-SHA256"+_crlf;
		_result = _result+_getamzdate(ba)+_crlf;
		_result = _result+_getcredentialscope(ba)+_crlf;
		_result = _result+_sha256hex(ba,_getcanonicalrequest(ba).getBytes("UTF8"));
		return _result;
	}
	public static String _getamzdate(BA ba) throws Exception{
		DateTime.setDateFormat("yyyyMMdd'T'HHmmss'Z'");
		return DateTime.Date(_aws_s3_gmt_datetime);
	}
	// Percent-encodes all but the unreserved characters; '/' is encoded only when encodeSlash is set.
	public static String _uriencode(BA ba,String _string,boolean _encodeslash) throws Exception{
		String _result = "";
		String _ch = "";
		ByteConverter _byteconv = new ByteConverter();
		int[] _a = new int[1];
		// An empty input skips the loop and returns an empty string.
		int limit12 = _string.length()-1;
		for (int index12 = 0; index12 <= limit12; index12++) {
			_ch = BA.ObjectToString(_string.charAt(index12));
			if ((Common.Asc(BA.ObjectToChar(_ch))>=Common.Asc(BA.ObjectToChar("A")) && Common.Asc(BA.ObjectToChar(_ch))<=Common.Asc(BA.ObjectToChar("Z"))) || (Common.Asc(BA.ObjectToChar(_ch))>=Common.Asc(BA.ObjectToChar("a")) && Common.Asc(BA.ObjectToChar(_ch))<=Common.Asc(BA.ObjectToChar("z"))) || (Common.Asc(BA.ObjectToChar(_ch))>=Common.Asc(BA.ObjectToChar("0")) && Common.Asc(BA.ObjectToChar(_ch))<=Common.Asc(BA.ObjectToChar("9"))) || Common.Asc(BA.ObjectToChar(_ch))==Common.Asc(BA.ObjectToChar("_")) || Common.Asc(BA.ObjectToChar(_ch))==Common.Asc(BA.ObjectToChar("-")) || Common.Asc(BA.ObjectToChar(_ch))==Common.Asc(BA.ObjectToChar("~")) || Common.Asc(BA.ObjectToChar(_ch))==Common.Asc(BA.ObjectToChar("."))) { 
				_result = _result+_ch;
			}else if((_ch).equals("/")) {
				if (_encodeslash) { 
					_result = _result+"%2F";
				}
				else {
					_result = _result+_ch;
				}
			}else {
				// each UTF-8 byte of the character; its int gives 8 hex digits, the last two are the byte
				for (byte _b : _ch.getBytes("UTF8")) {
					// Example: a space is byte 0x20, IntsToBytes gives 00000020, and substring(6)
					// keeps "20", giving "%20"; a two-byte character such as é yields %C3%A9.
					// Masking with 0xFF keeps bytes above 0x7F from turning negative.
					_a[0] = _b & 0xFF;
					_result = _result+"%"+_byteconv.HexFromBytes(_byteconv.IntsToBytes(_a)).substring(6).toUpperCase();
				}
			}
		}
		return _result;
	}
	/**
	 * Must run before any method that reads the query or header maps, since those fields start as
	 * null and only get empty maps here.
	 */
	public static String _process_globals() throws Exception{
		_aws_uri_is_path_style = false;
		_aws_access_key_id = "";
		_aws_secret_access_key = "";
		_aws_region = "";
		_aws_end_point = "";
		_aws_s3_bucket_name = "";
		_aws_s3_file_name = "";
		_aws_s3_httpmethod = "";
		_aws_s3_query_map = new Map();
		_aws_s3_query_map.Initialize();
		_aws_s3_payload = new byte[0];
		_aws_s3_gmt_datetime = 0L;
		_aws_s3_otherheader_map = new Map();
		_aws_s3_otherheader_map.Initialize();
		return "";
	}
	/**
	 * Key/value pair that lets List.SortType order headers and query parameters by the field named
	 * "key".
	 */
	public static class _keyvaluetype{
		public boolean IsInitialized;
		public String key;
		public String value;
		public void Initialize() {
			IsInitialized = true;
			key = "";
			value = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
		}
	/**
	 * References to other modules of the program; none of the methods shown read them.
	 */
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public starter _starter = null;
	public helpers _helpers = null;
	public activityvideo _activityvideo = null;
	public activityimages _activityimages = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
}
