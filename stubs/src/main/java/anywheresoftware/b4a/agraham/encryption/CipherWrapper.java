// Stand-in for the B4A Encryption library: digests, keys and MACs from the JDK.
package anywheresoftware.b4a.agraham.encryption;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {
	public static class MessageDigestWrapper {
		public byte[] GetMessageDigest(byte[] data, String algorithm) throws Exception {
			return MessageDigest.getInstance(algorithm).digest(data);
		}
	}
	public static class KeyGeneratorWrapper {
		private String algorithm;
		private Key key;

		public void Initialize(String algorithm) {
			this.algorithm = algorithm;
		}
		public void KeyFromBytes(byte[] bytes) {
			key = new SecretKeySpec(bytes, algorithm);
		}
		public Key getKey() {
			return key;
		}
	}
	public static class MacWrapper {
		private Mac mac;

		public void Initialise(String algorithm, Key key) throws Exception {
			mac = Mac.getInstance(algorithm);
			mac.init(key);
		}
		public void Update(byte[] data) {
			mac.update(data);
		}
		public byte[] Sign() {
			return mac.doFinal();
		}
	}
}
