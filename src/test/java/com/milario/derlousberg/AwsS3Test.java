package com.milario.derlousberg;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class AwsS3Test {
	private BA ba;

	@Before
	public void setUp() throws Exception {
		ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.milario.derlousberg", "com.milario.derlousberg.main");
		main.initializeProcessGlobals();
		aws_s3._process_globals();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		aws_s3._aws_access_key_id = "AKIAIOSFODNN7EXAMPLE";
		aws_s3._aws_secret_access_key = "wJalrXUtnFEMI/K7MDENG/bPxRfiCYEXAMPLEKEY";
		aws_s3._aws_region = "us-east-1";
		aws_s3._aws_end_point = "s3.amazonaws.com";
		aws_s3._aws_s3_bucket_name = "examplebucket";
		aws_s3._aws_s3_httpmethod = "GET";
		aws_s3._aws_s3_gmt_datetime = 1369353600000L; // 2013-05-24T00:00:00Z
	}

	@Test
	public void signsAGetRequestWithARangeHeader() throws Exception {
		aws_s3._aws_s3_file_name = "test.txt";
		aws_s3._aws_s3_otherheader_map.Put("Range", "bytes=0-9");
		assertEquals("AWS4-HMAC-SHA256 Credential=AKIAIOSFODNN7EXAMPLE/20130524/us-east-1/s3/aws4_request,"
				+ "SignedHeaders=host;range;x-amz-content-sha256;x-amz-date,"
				+ "Signature=f0e8bdb87c964420e857bd35b5d6ed310bd44f0170aba48dd91039c6036bdb41", aws_s3._getauthorization(ba));
		assertEquals("examplebucket.s3.amazonaws.com", aws_s3._getrequestheaders(ba).Get("host"));
		assertEquals("20130524T000000Z", aws_s3._getrequestheaders(ba).Get("x-amz-date"));
	}

	@Test
	public void pathStyleUrlCarriesBucketInPathAndQueryInMapOrder() throws Exception {
		aws_s3._aws_uri_is_path_style = true;
		aws_s3._aws_s3_file_name = "dir/\u00e4 b.txt";
		aws_s3._aws_s3_query_map.Put("prefix", "a/b c+d&e");
		aws_s3._aws_s3_query_map.Put("max-keys", "2");
		aws_s3._aws_s3_query_map.Put("versions", "");
		// the URL carries each name and value encoded as signed, the path in UTF-8
		assertEquals("https://s3.amazonaws.com/examplebucket/dir/%C3%A4%20b.txt?prefix=a%2Fb%20c%2Bd%26e&max-keys=2&versions", aws_s3._geturl(ba));
		assertEquals("s3.amazonaws.com", aws_s3._getrequestheaders(ba).Get("host"));
		// signed: sorted by key, '/' encoded
		assertEquals("max-keys=2&prefix=a%2Fb%20c%2Bd%26e&versions=", aws_s3._getcanonicalquerystring(ba));
	}

	@Test
	public void extraHeaderReplacesABuiltInOneAndIsSignedInSortedOrder() throws Exception {
		aws_s3._aws_s3_otherheader_map.Put("host", "cdn.example.com");
		aws_s3._aws_s3_otherheader_map.Put("Content-Type", " text/plain ");
		assertEquals("cdn.example.com", aws_s3._getrequestheaders(ba).Get("host"));
		assertEquals("content-type;host;x-amz-content-sha256;x-amz-date", aws_s3._getsignedheaders(ba));
		assertEquals("content-type:text/plain\nhost:cdn.example.com\n"
				+ "x-amz-content-sha256:e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855\n"
				+ "x-amz-date:20130524T000000Z\n", aws_s3._getcanonicalheaders(ba));
	}
}
