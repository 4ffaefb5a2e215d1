/*
 * Checks the JSON helper on a temporary folder: text written under a name reads back unchanged,
 * and writing into a folder that does not exist throws IOException.
 */
package com.cf.cf685;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JsonReadWriteTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeJsonThenReadJsonGivesTheTextBack() throws IOException {
		String text = "{\"count\":1,\"User\":[{\"phone\":\"13500000000\",\"name\":\"test\"}]}";
		// The folder is passed with a trailing separator and the name without an extension, so the
		// file lands as user.json.
		jsonreadwrite.writeJson(folder.getRoot().getPath() + File.separator, text, "user");
		assertEquals(text, jsonreadwrite.readJson(new File(folder.getRoot(), "user.json").getPath()));
	}

	@Test
	public void writeJsonIntoAMissingFolderFails() {
		String missing = new File(folder.getRoot(), "missing").getPath() + File.separator;
		assertThrows(IOException.class, () -> jsonreadwrite.writeJson(missing, "{}", "user"));
	}
}
